package app.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.draravel.secondscreen.R

internal object RewardsSingletons {
    /**
     * This draws no content.
     */
    val emptyLambda: @Composable () -> Unit = {}

    /**
     * The decorative background image of the rewards header, so it has no content description.
     */
    val settingsIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_settings_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
