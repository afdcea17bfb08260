/*
 * Supplies four reusable composable lambdas, held as properties of a singleton object so each use
 * gets the same lambda instance rather than a new one per composition. Callers pass them in as
 * slot content. They share no state. Each one looks up its drawable, string and color resources
 * when it is composed, so text and descriptions follow the current configuration. Together they
 * make a full-screen background, a back arrow, a change-password label with an external-link icon,
 * and an edit icon.
 */
package editprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R

// Safe class for keeping lambda between composition containing same composable calls.
// See how Compose Compiler handles @Composable lambdas for details.
@Suppress("ObjectPropertyName")
object EditProfileComposables {
    /**
     * ContentScale.Crop scales the image until it covers the whole bounds and cuts off the
     * overflow, so the background fills the screen without distortion; the null description marks
     * it as decorative for accessibility.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                id = R.drawable.ic_settings_background
            ),
            contentDescription = null,
            // limit image to screen size
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Unlike the decorative images here, the back arrow carries a localized description so screen
     * readers can announce it as a control.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                id = R.drawable.ic_arrow_back
            ),
            contentDescription = stringResource(R.string.screens_content_settings_back_arrow_content_desc)
        )
    }

    val `lambda-3`: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text is uppercased in code after lookup, so the string resource stays in normal
            // case; Kotlin's uppercase() uses invariant rules rather than the device locale.
            val changePasswordTitleContent = stringResource(
                id = R.string.screens_content_edit_profile_change_password
            ).uppercase()
            Text(
                text = changePasswordTitleContent,
                style = MaterialTheme.typography.caption,
                color = colorResource(
                    id = R.color.white
                )
            )
            // Fixed 16dp gap between the caption and the trailing icon.
            Spacer(
                modifier = Modifier.width(16.dp)
            )
            // The icon is tinted white to match the caption, and its description tells
            // screen-reader users that the action leads outside the current screen.
            Icon(
                painter = painterResource(
                    id = R.drawable.external_link
                ),
                contentDescription = stringResource(
                    R.string.common_content_desc_external_link
                ),
                tint = colorResource(
                    id = R.color.white
                )
            )
        }
    }

    /**
     * The edit icon has a null description, so accessibility services skip it and only the
     * surrounding control needs a label.
     */
    val `lambda-4`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_edit
            ),
            contentDescription = null,
            tint = colorResource(
                id = R.color.white
            )
        )
    }
}
