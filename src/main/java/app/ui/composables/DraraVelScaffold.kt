package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.PrimaryButton

/**
 * The app's screen frame on its dark background: an optional top bar (navigation icon, a centred
 * component, the settings icon, a header), then [content] with [contentNew] drawn over it.
 */
@Composable
fun DraraVelScaffold(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    centerComponent: (@Composable () -> Unit)? = null,
    settingsIconContent: (@Composable () -> Unit)? = null,
    headerContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = {},
    contentNew: @Composable () -> Unit = {},
) = Column(modifier.fillMaxSize().background(colorResource(R.color.deepOceanBlue))) {
    headerContent?.invoke()
    if (navigationIcon != null || centerComponent != null || settingsIconContent != null) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            navigationIcon?.invoke()
            Spacer(Modifier.weight(1f))
            centerComponent?.invoke()
            Spacer(Modifier.weight(1f))
            settingsIconContent?.invoke()
        }
    }
    Box(Modifier.weight(1f)) {
        content()
        contentNew()
    }
}

/** A [DraraVelScaffold] whose top bar is [topBar] or [headerIcon], over a [background]. */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    headerIcon: @Composable () -> Unit = {},
    background: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) = DraraVelScaffold(modifier, content = background) {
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
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    showButton: Boolean = true,
    topBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) = DraraVelScaffold(modifier) {
    Column {
        topBar()
        Box(Modifier.weight(1f)) { content() }
        if (showButton) {
            PrimaryButton(text, Modifier.fillMaxWidth().padding(16.dp), isEnabled, isLoading, onClick)
        }
    }
}
