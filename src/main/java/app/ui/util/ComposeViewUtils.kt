package app.ui.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import theme.AppTheme

/**
 * Animates the tab indicator's width and horizontal offset towards the given tab.
 */
fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // Width and offset use the same 250 ms linear tween, so they move in step.
    val animatedWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(
            durationMillis = 250,
            easing = LinearEasing
        )
    )
    // Offset is left + (width - tabWidth) / 2. For example, left 100dp, width 80dp and tabWidth
    // 40dp give 120dp.
    val animatedOffset by animateDpAsState(
        targetValue = currentTabPosition.left + (currentTabPosition.width - tabWidth) / 2,
        animationSpec = tween(
            durationMillis = 250,
            easing = LinearEasing
        )
    )
    // Fills the row, then pins the indicator to the bottom start so the offset is measured from
    // the row's left edge.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart, unbounded = false)
        .offset(x = animatedOffset)
        .width(animatedWidth)
}

/**
 * Sets the content of a compose view, disposing the composition with the view tree lifecycle.
 */
fun ComposeView.setContentInLifecycle(content: @Composable () -> Unit) {
    // Disposes the composition when the view tree's lifecycle owner is destroyed, not when the
    // view detaches.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
        // All content gets the app theme and is centred in its box.
        AppTheme {
            Box(contentAlignment = Alignment.Center) {
                content()
            }
        }
    }
}
