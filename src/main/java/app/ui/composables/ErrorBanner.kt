/*
 * Draws full-width banners on a red or green surface, with a white message and a close cross.
 * ErrorDialog shows an ErrorBanner and, when allowRetry is set, adds a retry line and makes the
 * surface tappable to retry. SelfDismissingErrorDialog wraps ErrorDialog in a slide-and-fade
 * animation driven by whether data is null, and calls onDismissDialog six seconds after a banner
 * appears. ValidationDialog maps an ApiResponse to a message and icon for InfoBanner, which offers
 * dismiss only.
 */
package app.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.result.ApiResponse
import com.draravel.secondscreen.R
import kotlinx.coroutines.delay

/**
 * The message is a string resource id, resolved with stringResource only when drawn. allowRetry
 * drives both the retry hint text and the tappable surface.
 */
data class ErrorBanner(val errorMessageId: Int, val allowRetry: Boolean)

@Composable
fun ErrorDialog(
    data: ErrorBanner,
    onRetry: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    /**
     * Padding comes before clickable in the chain, so the 16dp outer margin is not part of the
     * retry tap area.
     */
    var modifier: Modifier = Modifier.padding(16.dp).fillMaxWidth()
    if (data.allowRetry) {
        modifier = modifier.clickable { onRetry() }
    }
    Surface(
        shape = RectangleShape,
        color = colorResource(id = R.color.errorRed),
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.padding(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier.padding(2.dp),
            )
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) gives the text column whatever width is left after the icon, the spacer
            // and the close button, so long messages wrap rather than push the button out.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(id = data.errorMessageId),
                    color = colorResource(id = R.color.white),
                    style = MaterialTheme.typography.body1,
                )
                if (data.allowRetry) {
                    Text(
                        text = stringResource(id = R.string.screens_content_login_error_retry),
                        color = colorResource(id = R.color.white),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
            IconButton(
                onClick = { onDismissDialog() },
                modifier = Modifier
                    .align(Alignment.Top)
                    .height(24.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_cross),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = colorResource(id = R.color.white),
                )
            }
        }
    }
}

@Composable fun InfoBanner(
    messageId: Int,
    iconId: Int?,
    onDismissDialog: () -> Unit,
) {
    val color = colorResource(id = R.color.brineGreen)
    Surface(
        shape = RectangleShape,
        color = color,
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null iconId drops only the image; the 14dp spacer still follows. ValidationDialog
            // passes null while the state is Idle.
            if (iconId != null) {
                Image(
                    painter = painterResource(id = iconId),
                    contentDescription = null,
                    modifier = Modifier.padding(2.dp).height(12.dp).width(12.dp),
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(id = messageId),
                    color = colorResource(id = R.color.white),
                    style = MaterialTheme.typography.body1,
                )
            }
            // The row centres its children vertically, but align(Alignment.Top) pins this close
            // button to the top edge instead.
            IconButton(
                onClick = { onDismissDialog() },
                modifier = Modifier
                    .align(Alignment.Top)
                    .height(24.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_cross),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = colorResource(id = R.color.white),
                )
            }
        }
    }
}

@Composable
fun SelfDismissingErrorDialog(
    data: ErrorBanner?,
    onRetry: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    // Keeps the last shown banner so it stays visible during the exit animation
    val errorState = remember { Ref<ErrorBanner>() }
    // This is computed from data before the Ref is updated, because after the update the Ref may
    // still hold an older banner.
    val messageMissing = data == null
    // A null data keeps the previous banner so the exit animation has content, while a non-null
    // data replaces it. For example, the sequence A, null, B leaves the Ref holding A, A, then B.
    errorState.value = data ?: errorState.value
    return AnimatedVisibility(
        visible = !messageMissing,
        enter = slideInVertically() + fadeIn(),
        exit = slideOutVertically() + fadeOut(),
    ) {
        val state = errorState.value
        if (state != null) {
            ErrorDialog(state, onRetry, onDismissDialog)
        }
    }.also {
        // Inside this branch the effect key is always true, so the 6000 ms timer starts when a
        // banner appears. It is cancelled when data turns null and the effect leaves composition.
        // Swapping one non-null banner for another does not restart the timer.
        if (!messageMissing) {
            LaunchedEffect(!messageMissing) {
                delay(6000)
                // Only onDismissDialog is called here; the banner hides once the caller passes
                // null data.
                onDismissDialog()
            }
        }
    }
}

@Composable
fun ValidationDialog(
    state: ApiResponse<Boolean, ErrorBanner>,
    onDismissDialog: () -> Unit,
) {
    // This when is an expression with no else branch, so these three cases must cover every
    // ApiResponse subtype.
    val message = when (state) {
        is ApiResponse.Idle -> R.string.info_dialog_loading
        is ApiResponse.Success -> R.string.info_dialog_success
        is ApiResponse.Failure -> R.string.screens_content_login_error_generic
    }
    // Idle gets no icon, Success a tick and Failure the error icon. The Failure's own ErrorBanner
    // is not read, so its message is always the generic one.
    val iconId = when (state) {
        is ApiResponse.Idle -> null
        is ApiResponse.Success -> R.drawable.ic_tick
        is ApiResponse.Failure -> R.drawable.ic_error
    }
    return InfoBanner(message, iconId) {
        onDismissDialog()
    }
}
