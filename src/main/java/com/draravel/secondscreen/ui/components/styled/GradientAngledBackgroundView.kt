/*
 * Draws the same slanted shape as AngledBackgroundView and reads the same AngledBackgroundView
 * attributes, but fills it with a vertical linear gradient. onLayout replaces the paint's shader
 * whenever the bounds change. onDraw then paints the path with whatever shader the paint holds, so
 * the gradient follows the latest size.
 */
package com.draravel.secondscreen.ui.components.styled

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.draravel.secondscreen.R
import app.ui.util.getColorOrDefault
import app.result.oppositeLength

class GradientAngledBackgroundView : View {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val path: Path = Path()
    private val paint: Paint = Paint()

    private val bottomAngled: Boolean
    private val topAngled: Boolean

    var angledBackgroundColor: Int
        get() = paint.color
        set(@ColorInt color) {
            paint.color = color
            invalidate() // Color changed, repaint
        }

    var fill: Boolean = true
        set(filled) {
            field = filled
            paint.style = if (filled) Paint.Style.FILL else Paint.Style.STROKE
        }

    /**
     * The fill initializer bypasses its setter, so the paint style is set to FILL by hand. The
     * filled attribute is applied only when present. The attribute color is set on the paint, but
     * once onLayout has installed a shader, the gradient supplies the fill colors instead.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = resources.getDimension(com.draravel.secondscreen.R.dimen.angled_background_stroke_width)

        with(context.theme.obtainStyledAttributes(attrs, R.styleable.AngledBackgroundView, 0, 0)) {
            try {
                bottomAngled = getBoolean(R.styleable.AngledBackgroundView_bottomAngled, true)
                topAngled = getBoolean(R.styleable.AngledBackgroundView_topAngled, true)
                angledBackgroundColor = getColorOrDefault(R.styleable.AngledBackgroundView_angledBackgroundColor, R.color.deepOceanBlue)
                if (hasValue(R.styleable.AngledBackgroundView_filled)) {
                    fill = getBoolean(R.styleable.AngledBackgroundView_filled, true)
                }
            } finally {
                recycle()
            }
        }
    }

    companion object {}

    override fun onDraw(canvas: Canvas) {
        val height = height.toFloat()
        val width = width.toFloat()
        val step = height.oppositeLength(14f)
        val offset = if (fill) 0f else paint.strokeWidth / 2
        path.reset()
        path.moveTo((if (topAngled) step else 0f) + offset, offset)
        path.lineTo(width - offset, offset)
        path.lineTo((width - offset) - (if (bottomAngled) step else 0f), height - offset)
        path.lineTo(offset, height - offset)
        path.close()
        canvas?.drawPath(path, paint)
        super.onDraw(canvas)
    }

    /**
     * The gradient runs upward from 6% of the height below the bottom edge to the top edge, so the
     * start color lies just outside the view. For example, a 200px-tall view gives
     * bgGradientHeight 12 and a gradient from y 212 to y 0. The shader is rebuilt only when
     * changed is true, which includes moves that keep the same size.
     */
    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            val bgGradientHeight = (bottom - top) * 0.06f
            paint.shader = LinearGradient(
                0f,
                (bottom - top) + bgGradientHeight,
                0f,
                0f,
                context.getColor(R.color.rolexBannerBgGradientStart),
                context.getColor(R.color.rolexBannerBgGradientEnd),
                Shader.TileMode.MIRROR
            )
        }
    }
}
