/*
 * Draws a menu backdrop that fills the right side of the view, with a sloped left edge running
 * from a width fraction at the top to a small inset at the bottom. The shape is painted with a
 * fill and a stroke of the same color. That color comes only from the angledBackgroundColor XML
 * attribute and reaches both paints through its setter. onDraw rebuilds the shape on each frame
 * and copies it into the outline path used for clipping and stroking.
 */
package com.draravel.secondscreen.ui.components.styled

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import com.draravel.secondscreen.R
import app.ui.util.getColorOrDefault
import app.result.oppositeLength

class MenuBackgroundView : View {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val shapePath: Path = Path()
    private val outlinePath: Path = Path()

    private val fillPaint: Paint = Paint()
    private val strokePaint: Paint = Paint()

    private var angledBackgroundColor: Int
        get() = fillPaint.color
        set(@ColorInt color) {
            fillPaint.color = color
            strokePaint.color = color
            invalidate() // Color changed, repaint
        }
    /**
     * The bool resource is read on every call, giving 0.4375 when race_menu_small is true and 0.5
     * otherwise.
     */
    private val widthPercentage: Float
        get() =
            if (resources.getBoolean(R.bool.race_menu_small)) {
                0.4375f
            } else 0.5f

    var valueAnimator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = resources.getDimension(R.dimen.angled_background_stroke_width)

        with(context.theme.obtainStyledAttributes(attrs, R.styleable.AngledBackgroundView, 0, 0)) {
            try {
                angledBackgroundColor = getColorOrDefault(R.styleable.AngledBackgroundView_angledBackgroundColor, R.color.deepOceanBlue)
            } finally {
                recycle()
            }
        }
    }

    companion object {}

    override fun onDraw(canvas: Canvas) {
        val height = height.toFloat()
        val width = width.toFloat()
        // Percentage width indicating the start of the angle in the box
        val widthCoordinate = width * widthPercentage
        val step = height.oppositeLength(5f)

        shapePath.reset()
        shapePath.moveTo(widthCoordinate + 0f, 0f)
        // Top line
        shapePath.lineTo(width, 0f)
        // Right line
        shapePath.lineTo(width, height)
        // The bottom edge ends step pixels from the left, and close() joins back to the top start
        // point to form the left diagonal. For example, a 400px-wide view with the 0.5 fraction
        // starts the top edge at x 200.
        shapePath.lineTo(step, height)
        // left diagonal
        shapePath.close()
        outlinePath.set(shapePath)
        // The stroke is centered on the outline, so clipping to that outline hides the outer half
        // of the stroke. The clip stays in force for super.onDraw too. Clipping is skipped in the
        // layout editor preview.
        canvas?.let {
            if (!isInEditMode) {
                // Clip the background to the outline path
                it.clipPath(outlinePath)
            }
            it.drawPath(shapePath, fillPaint)
            it.drawPath(outlinePath, strokePaint)
        }

        super.onDraw(canvas)
    }

    var userActionListener: UserActionListener? = null

    interface UserActionListener

    var lastTouchTime: Long = 0L

    /**
     * lastTouchTime is set on every event, handled or not, so the 250 ms gap is measured from the
     * previous event. A steady stream of events closer together than that is never handled. The
     * first event passes because the field starts at 0. The event is always passed on to
     * super.onTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val now = System.currentTimeMillis()
        // Only handle touches that are more than 250 ms apart
        if (now - lastTouchTime > 250L) {
            event?.let {
                val circularPath = Path()
                circularPath.moveTo(it.x, it.y)
                circularPath.addCircle(it.x, it.y, 1f, Path.Direction.CW)
                circularPath.close()
                // Intersect the circular path with the current shape path; the result is not acted on
                if (circularPath.op(shapePath, Path.Op.INTERSECT)) {
                    circularPath.isEmpty
                }
            }
        }

        lastTouchTime = now
        return super.onTouchEvent(event)
    }
}
