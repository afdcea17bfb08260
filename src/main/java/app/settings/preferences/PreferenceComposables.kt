package app.settings.preferences

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draravel.secondscreen.R

object PreferenceComposables {
    /**
     * The settings background, decorative (no description), cropped to fill the screen.
     */
    val settingsIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_settings_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }

    val backArrowIcon: @Composable () -> Unit = {
        // Unlike settingsIcon, this one is described, as the back arrow.
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = stringResource(R.string.screens_content_settings_back_arrow_content_desc),
        )
    }
}
