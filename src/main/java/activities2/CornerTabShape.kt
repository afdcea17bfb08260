package activities2

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Provides method for creating shape that forms a diagonal corner tab.
 * @param cornerWidth the width of the cut corner
 * @param topCorner determines whether the cut corner should be at the top or bottom
 */
class CornerTabShape(
    private val cornerWidth: CornerSize,
    private val topCorner: Boolean,
) : Shape {

    /**
     * Creates diagonal tab shape.
     * @param size incoming size of element
     * @param density density for px translation
     * */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {

        // Converting with the element size lets a percentage corner size resolve against this
        // shape's own bounds.
        val trianglePath = with(density) {
            val cornerSize = cornerWidth.toPx(size, density)

            // A new Path starts at the origin, so the first line draws the left edge down from the
            // top-left corner.
            Path().apply {
                lineTo(0f, size.height)
                // Example: width 100, cut 20, topCorner true gives a bottom edge ending at x=80,
                // then a slant up to (100, 0).
                lineTo(
                    size.width - (if (topCorner) cornerSize else 0f),
                    size.height,
                )
                lineTo(
                    size.width - (if (topCorner) 0f else cornerSize),
                    0f,
                )
                // Returning to the origin closes the outline.
                lineTo(0f, 0f)
            }
        }

        return Outline.Generic(trianglePath)
    }
}
