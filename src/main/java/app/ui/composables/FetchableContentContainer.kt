/*
 * Switches a full-size Box between a centred spinner, the caller's content and an error dialog,
 * according to an ApiResponse. On failure, the dialog's subtitle is at most the first 400
 * characters of the error's stack trace. The dialog is cancellable only when onDismissed is given,
 * and retry always goes to onRetryClicked.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.home.ui.DraraVelLoadingSpinner
import app.result.ApiResponse
import com.draravel.secondscreen.R
import dialogs.showCancellableDialog
import dialogs.showDialog

// Shows a spinner while idle, the successful content on success and an error dialog on failure.
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> FetchableContentContainer(
    state: ApiResponse<out T, out Throwable>,
    onRetryClicked: () -> Unit,
    onDismissed: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    successfulContent: @Composable BoxScope.(T) -> Unit
) {
    // fillMaxSize is appended after the caller's modifier, so the box fills whatever space those
    // modifiers leave it.
    Box(modifier.fillMaxSize()) {
        when (state) {
            ApiResponse.Idle -> DraraVelLoadingSpinner(Modifier.align(Alignment.Center))

            is ApiResponse.Success -> successfulContent(state.responseData as T)

            is ApiResponse.Failure -> {
                val dialogTitle = stringResource(R.string.error_dialog_title)
                val dialogText = stringResource(R.string.error_dialog_body)
                val dialogFinishText = stringResource(R.string.error_dialog_button)
                val stackTrace = (state.errorObject as Throwable).stackTraceToString()
                // minOf keeps substring in range. For example, a 250-character trace is used
                // whole, while a 1000-character trace is cut to 400.
                val errorMessage = stackTrace.substring(0, minOf(400, stackTrace.length))
                if (onDismissed != null) {
                    showCancellableDialog(dialogTitle, dialogText, dialogFinishText, onRetryClicked, onDismissed, subtitleText = errorMessage)
                } else {
                    showDialog(dialogTitle, dialogText, dialogFinishText, onRetryClicked, subtitleText = errorMessage)
                }
            }

            // Any state other than Idle, Success or Failure shows nothing.
            else -> Unit
        }
    }
}
