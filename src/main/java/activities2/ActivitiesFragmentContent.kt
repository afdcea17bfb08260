/*
 * Draws the settings background drawable across the full available width, scaled with
 * ContentScale.FillWidth so the height follows the image's aspect ratio; the null content
 * description marks it as decorative.
 */
package activities2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.draravel.secondscreen.R

/**
 * The invoke operator lets callers write ActivitiesFragmentContent() as if it were a composable
 * function.
 */
internal object ActivitiesFragmentContent {
    @Composable
    operator fun invoke() {
        Image(
            painter = painterResource(id = R.drawable.ic_settings_background),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}
