/*
 * Clips this image view to a circular arc whose sweep follows angle, so only that wedge of the
 * image is drawn. Setting angle requests a redraw. onDraw folds the angle into the -180..180
 * range, builds the arc path with the shared addArc helper, clips the canvas to it and only then
 * lets the image view draw.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.addArc
import kotlin.math.abs

class AngledMaskedImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    companion object

    var angle: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    val path = Path()

    override fun onDraw(canvas: Canvas) {
        // Radius of the largest circle that fits the view; a 200x120 view gives 60.
        val r = Math.min(width, height) / 2f

        // Normalize the angle into the -180..180 range; the sign selects the arc direction.
        val correctedAngle = angle % 360f
        // For example, 540 % 360 is 180 and stays 180, while 270 becomes -90 and is drawn as a
        // 90-degree sweep.
        val constrainedAngle = when {
            correctedAngle > 180f -> correctedAngle - 360f
            correctedAngle < -180f -> correctedAngle + 360f
            else -> correctedAngle
        }

        path.addArc(
            width / 2f, height / 2f,
            abs(constrainedAngle),
            r,
            constrainedAngle > 0f
        )

        canvas.clipPath(path)

        super.onDraw(canvas)
    }
}
