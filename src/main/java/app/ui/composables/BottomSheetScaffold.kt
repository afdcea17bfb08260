package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The body of the app's bottom sheets: the content scrolls above the buttons, on the sheet's
 * colour, with an optional animation drawn behind both.
 */
@Composable
fun BottomSheetScaffold(
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    buttons: @Composable (Modifier) -> Unit = {},
    animation: @Composable BoxScope.() -> Unit = {},
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier.background(backgroundColor)) {
        animation()
        Column {
            Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
                content()
            }
            buttons(Modifier.fillMaxWidth().padding(16.dp))
        }
    }
}
