/*
 * Holds two fixed composable lambdas: one draws the landing background image, and the other
 * renders LandingScreen with login and register callbacks that do nothing.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.onboarding.LandingScreen

/**
 * Static composable lambdas used by the landing screen.
 */
internal object LandingLambdas {
    /**
     * The image is decorative, so it has no content description; Crop fills the full width and
     * trims any overflow instead of letterboxing.
     */
    val landingContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_landing_background),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
    }

    /**
     * Taps on login or register have no effect in this rendering.
     */
    val previewContent: @Composable () -> Unit = {
        LandingScreen(
            onLoginClicked = { },
            onRegisterClicked = { },
        )
    }
}
