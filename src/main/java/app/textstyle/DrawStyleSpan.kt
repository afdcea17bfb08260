/*
 * Applies a fill or stroke draw style to the paint that draws spanned text, mapping cap and join
 * values to Android's enums.
 */
package app.textstyle

import graphics.StrokeCap
import graphics.StrokeJoin
import graphics.asAndroidPathEffect
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawstyle.DrawStyle
import drawstyle.Fill
import drawstyle.Stroke

internal class DrawStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    /**
     * Any cap other than the three known ones falls back to BUTT.
     */
    private fun StrokeCap.toStrokeCap() =
        when (this) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }

    /**
     * Any other join falls back to MITER.
     */
    private fun StrokeJoin.toStrokeJoin() =
        when (this) {
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }

    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.run {
            // A null paint, or a style that is neither Fill nor a Stroke, leaves the paint
            // untouched.
            if (drawStyle == Fill) {
                style = Paint.Style.FILL
            } else if (drawStyle is Stroke) {
                style = Paint.Style.STROKE
                strokeWidth = drawStyle.width
                strokeMiter = drawStyle.miter
                strokeJoin = drawStyle.join.toStrokeJoin()
                strokeCap = drawStyle.cap.toStrokeCap()
                // A stroke without a path effect clears any effect already set on the paint.
                pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
