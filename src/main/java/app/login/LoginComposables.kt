/*
 * Holds composable lambdas for the login screen: a full-size cropped background image, a white
 * back-arrow icon, and a preview that renders LoginScreenContent with sample state and no-op
 * callbacks.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draravel.secondscreen.R

/** Composable lambdas used by the login screen. */
object LoginComposables {
    /**
     * The null contentDescription marks the image as decorative for accessibility, and Crop fills
     * the bounds while keeping the aspect ratio, clipping any overflow.
     */
    val iconLambda: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.ic_settings_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * The description comes from a string resource so screen readers announce a localized label.
     */
    val backButtonLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = stringResource(id = R.string.common_back_button),
            tint = colorResource(id = R.color.white)
        )
    }

    /**
     * The eight empty lambdas are passed by position, so they must stay aligned with
     * LoginScreenContent's callback parameters.
     */
    val previewLambda: @Composable () -> Unit = {
        LoginScreenContent(
            LoginViewModel.State(
                emailText = "email@test.com",
                passwordText = "str0ngP@ssWord!"
            ),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}
