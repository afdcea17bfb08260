/*
 * Defines Compose helpers that show a grey, flat-styled Material AlertDialog with uppercase bold
 * button labels, a bold title and body text under an optional bold subtitle. showDialog builds the
 * whole dialog from plain strings and callbacks. showCancellableDialog calls it with a localized
 * cancel label as the secondary button and its onCancel callback as that button's action, so
 * onCancel also runs when the dialog is dismissed.
 */
package dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravel.secondscreen.R
import theme.appFontFamily

/**
 * Colour defaults come from resources read during composition, so callers can override them per
 * dialog. If only secondaryButtonOnClick is given without text, no second button appears, but
 * dismissing the dialog still calls it.
 */
@Composable
fun showDialog(
    titleText: String,
    bodyText: String,
    primaryButtonText: String,
    primaryButtonOnClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitleText: String? = null,
    secondaryButtonText: String? = null,
    secondaryButtonOnClick: (() -> Unit)? = null,
    primaryButtonTextColor: Color = colorResource(id = R.color.superchargeRed),
    secondaryButtonTextColor: Color = colorResource(id = R.color.white)
) {
    // The secondary button is only shown when both its text and its action are given
    val dismissButton: (@Composable () -> Unit)? =
        if (secondaryButtonText != null && secondaryButtonOnClick != null) {
            {
                // Zero elevation and a background equal to the dialog's own grey make the button
                // look like flat text on the dialog surface.
                Button(
                    onClick = secondaryButtonOnClick,
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = colorResource(id = R.color.errorDialogGrey)
                    )
                ) {
                    // Labels are uppercased at display time, so passing "cancel" shows CANCEL.
                    Text(
                        text = secondaryButtonText.uppercase(),
                        color = secondaryButtonTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily()
                    )
                }
            }
        } else {
            // With a null dismissButton, AlertDialog lays out only the confirm button.
            null
        }
    // The 20dp padding is appended after whatever the caller's modifier already holds, so it adds
    // to any caller spacing rather than replacing it.
    AlertDialog(
        modifier = modifier.padding(20.dp),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = colorResource(id = R.color.errorDialogGrey),
        // Dismissing the dialog runs the secondary action, if there is one
        onDismissRequest = { secondaryButtonOnClick?.invoke() },
        confirmButton = {
            Button(
                onClick = primaryButtonOnClick,
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorResource(id = R.color.errorDialogGrey)
                )
            ) {
                // Styled like the secondary label but coloured by primaryButtonTextColor, which
                // defaults to red instead of white.
                Text(
                    text = primaryButtonText.uppercase(),
                    color = primaryButtonTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily()
                )
            }
        },
        dismissButton = dismissButton,
        title = {
            Text(
                text = titleText,
                color = colorResource(id = R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily()
            )
        },
        text = {
            Column {
                // When subtitleText is null, the body text alone fills the content area.
                if (subtitleText != null) {
                    Text(
                        text = subtitleText,
                        color = colorResource(id = R.color.white),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily()
                    )
                }
                // The body is regular weight, which keeps it visually apart from the bold subtitle
                // above it.
                Text(
                    text = bodyText,
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    fontFamily = appFontFamily()
                )
            }
        }
    )
}

/**
 * A shorthand for the common confirm-or-cancel case, where the caller supplies only the cancel
 * callback.
 */
@Composable
fun showCancellableDialog(
    titleText: String,
    bodyText: String,
    primaryButtonText: String,
    primaryButtonOnClick: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    subtitleText: String? = null,
    primaryButtonTextColor: Color = colorResource(id = R.color.superchargeRed)
) {
    // The secondary label colour is not passed, so the cancel button keeps showDialog's default
    // white text.
    showDialog(
        titleText = titleText,
        subtitleText = subtitleText,
        bodyText = bodyText,
        primaryButtonText = primaryButtonText,
        primaryButtonOnClick = primaryButtonOnClick,
        secondaryButtonText = stringResource(id = R.string.common_cancel_button),
        secondaryButtonOnClick = onCancel,
        modifier = modifier,
        primaryButtonTextColor = primaryButtonTextColor
    )
}
