package shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Shapes of the app's angled style for Compose, like the angled views' backgrounds.
 */
object Shapes {
    /**
     * A label badge whose end edge is slanted by [slant]: the top runs to the full width and the
     * bottom stops [slant] short of it. [mirrored] slants the start edge instead.
     */
    fun badgeShape(slant: Dp, mirrored: Boolean = false): Shape = object : Shape {
        override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
            val inset = with(density) { slant.toPx() }.coerceAtMost(size.width)
            val path = Path().apply {
                if (mirrored) {
                    moveTo(inset, 0f); lineTo(size.width, 0f); lineTo(size.width, size.height); lineTo(0f, size.height)
                } else {
                    moveTo(0f, 0f); lineTo(size.width, 0f); lineTo(size.width - inset, size.height); lineTo(0f, size.height)
                }
                close()
            }
            return Outline.Generic(path)
        }
    }
}
