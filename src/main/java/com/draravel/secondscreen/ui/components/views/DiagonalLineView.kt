/*
 * Draws one straight stroke from the bottom-left corner to the top-right corner across the whole
 * view, using a colour and stroke width read from resources once in init.
 */
package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draravel.secondscreen.R

class DiagonalLineView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val path = Path()
    private val paint=Paint()

    init {
        paint.color = ResourcesCompat.getColor(context.resources, R.color.newWaveBlue, null)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = context.resources.getDimension(R.dimen.diagonal_line_width)

    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height=height.toFloat()
        val width=width.toFloat()
        path.apply {
            // The path is rebuilt from the current size on every draw, because without reset it
            // would keep the earlier segments after a resize.
            reset()
            moveTo(0f, height)
            lineTo(width,0f)
        }
        canvas?.drawPath(path,paint)
    }
}
