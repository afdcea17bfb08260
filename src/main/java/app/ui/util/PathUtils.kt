/*
 * Replaces the path's contents with a full circle when the sweep reaches ±360 degrees, or
 * otherwise with a closed wedge from the centre (x, y).
 */
package app.ui.util

import android.graphics.Path
import android.graphics.RectF
import androidx.annotation.FloatRange

fun Path.addArc(
    x: Float,
    y: Float,
    sweepAngle: Float,
    radius: Float,
    clockwise: Boolean,
    @FloatRange(-360.0, 360.0) startAngle: Float = -90.0f
) {
    reset()

    val oval = RectF(
        x - radius,
        y - radius,
        x + radius,
        y + radius
    )

    if (sweepAngle <= -360f || sweepAngle >= 360f) {
        addCircle(
            x,
            y,
            radius,
            if (clockwise) Path.Direction.CW else Path.Direction.CCW
        )
    } else {
        moveTo(x, y)
        // Counter-clockwise arcs start at startAngle - sweepAngle: a start of -90 with a sweep of
        // 45 draws from -135 to -90.
        arcTo(
            oval,
            if (clockwise) startAngle else startAngle - sweepAngle,
            sweepAngle
        )
        close()
    }
}
