package app.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.ui.components.controls.PrimaryButton

/** A [DraraVelScaffold] whose top bar is [topBar] or [headerIcon], over a [background]. */
@Composable
fun AppScaffold(
    topBar: @Composable () -> Unit = {},
    headerIcon: @Composable () -> Unit = {},
    background: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) = DraraVelScaffold(headerContent = background) {
    Column {
        topBar()
        headerIcon()
        content()
    }
}

/** A screen with its primary button docked at the bottom; the button shows [isLoading]. */
@Composable
fun DockedButtonScaffold(
    text: String,
    isEnabled: Boolean,
    onClick: () -> Unit,
    isLoading: Boolean = false,
    showButton: Boolean = true,
    topBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) = DraraVelScaffold {
    Column {
        topBar()
        Box(Modifier.weight(1f)) { content() }
        if (showButton) {
            PrimaryButton(text, Modifier.fillMaxWidth().padding(16.dp), isEnabled, isLoading, onClick)
        }
    }
}
