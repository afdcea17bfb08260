/*
 * Draws four corner brackets around a detected barcode on a GraphicOverlay, and moves the box from
 * where it last was whenever the barcode's raw value changes. Setting barcode calls
 * startAnimation, which records a start time and asks for a redraw. While the 300 ms window lasts,
 * draw uses an interpolated rect and keeps requesting redraws. Once the window ends, draw stores
 * the drawn rect as previousRect, which becomes the start of the next move. With no barcode, the
 * box is a square centred on the overlay, its side capped by the overlay height minus margins.
 */
package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.graphics.Canvas
import com.google.mlkit.vision.barcode.common.Barcode
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.TypedValue
import kotlin.math.min

/** Graphic instance for rendering the barcode position within an associated graphic overlay
 * view. When a different barcode is set, the box animates from its previous position.
 */
class BarcodeGraphic(
    overlay: GraphicOverlay,
) : GraphicOverlay.Graphic(overlay) {

    private var previousRect: RectF? = null
    private var animationStartTime: Long? = null

    var barcode: Barcode? = null
        set(value) {
            // Raw values are compared rather than objects, so the same code detected again on each
            // frame does not restart the animation, and null replacing null does not either.
            if (value?.rawValue != field?.rawValue) {
                startAnimation()
            }
            field = value
        }

    private fun currentRect(): RectF? {
        return computeRect(barcode)
    }

    private fun computeRect(barcode: Barcode?): RectF {
        return if (barcode != null) {
            // The detector's box is in image coordinates, so each edge goes through the overlay's
            // scale and, for a front-facing source, its horizontal mirror.
            val boundingBox = RectF(barcode.boundingBox)
            boundingBox.left = translateX(boundingBox.left)
            boundingBox.top = translateY(boundingBox.top)
            boundingBox.right = translateX(boundingBox.right)
            boundingBox.bottom = translateY(boundingBox.bottom)
            boundingBox
        } else {
            // Example: an overlay at x 0 that is 1080 px wide gives centerX 540.
            val centerX = (overlay.x + overlay.width) / 2.0f
            val centerY = (overlay.y + overlay.height) / 2.0f
            // Default to a square box centered in the view
            RectF(
                centerX - this.maxBoxHeight / 2.0f,
                centerY - this.maxBoxHeight / 2.0f,
                centerX + this.maxBoxHeight / 2.0f,
                centerY + this.maxBoxHeight / 2.0f
            )
        }
    }

    private val animationEndTime: Long?
        get() {
            // This is null until the first animation starts, and afterwards it is the start plus
            // 300 ms, even once that time has passed.
            return animationStartTime?.let { it + ANIMATION_DURATION }
        }

    private fun startAnimation() {
        Logger.debug(tag = TAG, msg = "startAnimation")
        // The same uptime clock is read in isAnimating and interpolatedRect. update posts an
        // invalidate so draw runs with the new start time.
        this.animationStartTime = SystemClock.uptimeMillis()
        this.update()
    }

    private val paint: Paint

    init {
        val selectedColor = Color.WHITE

        // One Paint is reused for every draw, and its stroke width is reset on each call.
        paint = Paint()
        paint.color = selectedColor
        paint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        Logger.debug(tag = TAG, msg = "draw isAnimating: ${isAnimating()}")
        // The moving box is used while the window is open, and the target box otherwise.
        val rect = if (isAnimating())
            interpolatedRect()
        else
            computeRect(barcode)

        Logger.debug(tag = TAG, msg = "draw rect: $rect")

        // Draws the corners of the box around the barcode.
        val squareWidth = rect.width()
        val squareHeight = rect.height()

        // Stroke width and corner line length scale with the box width relative to BOX_SIZE
        val strokeWidth = 10.0f * squareWidth / BOX_SIZE

        val left2 = rect.left
        val top2 = rect.top
        val right2 = rect.right
        val bottom2 = rect.bottom

        // Example: a box 420 px wide gives a 20 px stroke and 100 px arms, because both are the
        // width over BOX_SIZE times 10 and 50.
        val lineWidth = squareWidth * 50.0f / BOX_SIZE
        // One arm at each corner runs half a stroke past the box edge, so the two butt-ended
        // strokes meet and fill the outer corner square.
        paint.strokeWidth = strokeWidth

        // draw a top-left corner
        canvas.drawLine(
            left2,
            top2 + lineWidth,
            left2,
            top2 - paint.strokeWidth / 2.0f,
            paint
        )
        canvas.drawLine(
            left2,
            top2,
            left2 + lineWidth,
            top2,
            paint
        )
        // draw a top-right corner
        canvas.drawLine(
            right2 - lineWidth,
            top2,
            right2 + paint.strokeWidth / 2.0f,
            top2,
            paint
        )
        canvas.drawLine(
            right2,
            top2,
            right2,
            top2 + lineWidth,
            paint
        )
        // draw a bottom-right corner
        canvas.drawLine(
            right2,
            bottom2 - lineWidth,
            right2,
            bottom2 + paint.strokeWidth / 2.0f,
            paint
        )
        canvas.drawLine(
            right2,
            bottom2,
            right2 - lineWidth,
            bottom2,
            paint
        )
        // draw a bottom-left corner
        canvas.drawLine(
            left2 + lineWidth,
            bottom2,
            left2,
            bottom2,
            paint
        )
        canvas.drawLine(
            left2,
            bottom2 + paint.strokeWidth / 2.0f,
            left2,
            bottom2 - lineWidth,
            paint
        )

        // While animating, each draw requests another one, which keeps frames coming until the
        // window closes. The rect is saved only after that, so a barcode change mid-animation
        // starts from the last settled box.
        if (isAnimating()) {
            update()
        } else {
            previousRect = rect
        }
    }

    /** Largest box side that fits the overlay height with a margin on both sides.  */
    private val maxBoxHeight: Float
        get() = min(
            BOX_SIZE.dpToPx(),
            overlay.height - MARGIN.dpToPx() * 2f
        )

    /**
     * A null colour restores white, and update redraws at once instead of waiting for the next
     * frame.
     */
    fun setColor(selectedColor: Int?) {
        paint.color = selectedColor ?: Color.WHITE
        update()
    }

    /**
     * Checks if the animation is currently in progress.
     *
     * @return true if the animation is in progress, false otherwise.
     */
    private fun isAnimating(): Boolean {

        val endTime = animationEndTime
        val uptimeMillis = SystemClock.uptimeMillis()

        Logger.debug(tag = TAG, msg = "isAnimating: animationStartTime: $animationStartTime")
        Logger.debug(tag = TAG, msg = "isAnimating: uptimeMillis: $uptimeMillis")
        Logger.debug(tag = TAG, msg = "isAnimating: animationEndTime: $endTime")

        // Using >= keeps this true through the final millisecond, where progress reaches 1.
        return endTime != null && endTime >= uptimeMillis
    }

    private fun interpolatedRect(): RectF {

        Logger.debug(tag = TAG, msg = "rectDuringAnimation")

        val startTime = animationStartTime
        val endTime = animationEndTime
        val previous = previousRect
        val current = currentRect()

        // Until one frame has been drawn without animation, previousRect is null, so the first
        // animation jumps straight to the target box.
        return if (startTime != null && endTime != null && previous != null && current != null) {

            // Example: 150 ms after the start, progress is 0.5, so a left edge moving from 100 to
            // 300 is drawn at 200.
            val progress =
                (SystemClock.uptimeMillis() - startTime) / ANIMATION_DURATION.toFloat()

            Logger.debug(tag = TAG, msg = "rectDuringAnimation progress: $progress")

            val left = previous.left + (current.left - previous.left) * progress
            val top = previous.top + (current.top - previous.top) * progress
            val right = previous.right + (current.right - previous.right) * progress
            val bottom =
                previous.bottom + (current.bottom - previous.bottom) * progress

            RectF(left, top, right, bottom)

        } else {
            computeRect(barcode)
        }
    }

    /** Converts dp to pixels.  */
    private fun Float.dpToPx(): Float {
        // This follows the device density: 210 dp at density 2.0 becomes 420 px.
        val displayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this,
            displayMetrics
        )
    }

    companion object {
        /**
         * MARGIN and BOX_SIZE are dp values that dpToPx converts for maxBoxHeight, while draw uses
         * BOX_SIZE unconverted as its reference width.
         */
        private const val ANIMATION_DURATION = 300 // Duration in milliseconds
        private const val MARGIN = 16.0f
        private const val BOX_SIZE = 210.0f
        private const val TAG = "BarcodeGraphic"
    }
}
