/*
 * Provides the settings image as a reusable composable lambda that the team screen's singleton
 * holder references.
 */
package app.selectteam

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.draravel.secondscreen.R

internal object SettingsIconLambda {

    /** The settings background, decorative, cropped to fill the screen. */
    val drawSettingsIcon: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_settings_background), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}
