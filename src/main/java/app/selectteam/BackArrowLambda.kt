/*
 * Holds the back-arrow icon as a shared composable lambda, drawn from a drawable with a localized
 * content description for screen readers.
 */
package app.selectteam

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draravel.secondscreen.R

internal object BackArrowLambda {

    val drawBackArrow: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.screens_content_settings_back_arrow_content_desc))
    }
}
