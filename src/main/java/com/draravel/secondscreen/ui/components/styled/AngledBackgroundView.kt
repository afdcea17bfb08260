/*
 * Draws a solid or outlined four-sided shape across the view's bounds. The top-left and
 * bottom-right corners can each be pulled inward by a slant, so the left and right edges lean the
 * same way. The flags and the color are read from the AngledBackgroundView XML attributes in the
 * constructor. onDraw then rebuilds one reused Path from the current size on every frame.
 */
package com.draravel.secondscreen.ui.components.styled

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.draravel.secondscreen.R
import app.ui.util.getColorOrDefault
import app.result.oppositeLength

class AngledBackgroundView : View {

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
     * Kotlin assigns the fill initializer straight to the backing field without running its
     * setter, so the paint style is set to FILL by hand here. The filled attribute is applied only
     * when it is present, which leaves fill true and the style FILL otherwise.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = resources.getDimension(R.dimen.angled_background_stroke_width)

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
        // A stroke is centered on the path, so when outlining, every corner is inset by half the
        // stroke width to keep the whole line inside the view; for example, a 4px stroke gives an
        // offset of 2.
        val offset = if (fill) 0f else paint.strokeWidth / 2
        path.reset()
        // When topAngled, the top edge starts step pixels in from the left; when bottomAngled, the
        // bottom-right corner sits step pixels in from the right. Either flag off gives a square
        // corner there.
        path.moveTo((if (topAngled) step else 0f) + offset, offset)
        path.lineTo(width - offset, offset)
        path.lineTo((width - offset) - (if (bottomAngled) step else 0f), height - offset)
        path.lineTo(offset, height - offset)
        path.close()
        canvas?.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
