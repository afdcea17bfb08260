package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.draravel.secondscreen.R

/**
 * The tab screens' frame: a header drawn behind the top of the screen, an optional settings icon
 * at the top end, and the content below the status bar. Both slots default to nothing. What they
 * draw takes the theme's content colour for its navy background, onBackground (the theme's primary
 * is the same navy, so a lookup by colour would give onPrimary, black).
 */
@Composable
fun DraraVelScaffold(
    headerContent: @Composable () -> Unit = {},
    settingsIconContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Box(Modifier.fillMaxSize().background(colorResource(R.color.deepOceanBlue))) {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onBackground) {
            Box(Modifier.fillMaxWidth()) { headerContent() }
            Column(Modifier.fillMaxSize().padding(top = 24.dp)) { content() }
            Box(Modifier.align(Alignment.TopEnd).padding(16.dp)) { settingsIconContent() }
        }
    }
}
