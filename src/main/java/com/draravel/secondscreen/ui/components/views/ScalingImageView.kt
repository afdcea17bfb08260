/*
 * Image view that fits its drawable inside the view when measured, then lets the user drag to pan,
 * pinch to zoom and double-tap to animate a zoom. Every transform builds up in one Matrix that is
 * applied through the MATRIX scale type. currentScale tracks zoom relative to the fitted size, and
 * contentWidth and contentHeight hold that fitted size in view pixels. After each pan or scale,
 * clampTranslation shifts the matrix. Content larger than the view is kept covering it, and
 * content smaller than the view is kept inside it. The touch listener feeds both gesture
 * detectors, handles dragging itself, and reapplies the matrix on every event.
 */
package com.draravel.secondscreen.ui.components.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.FloatRange
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.densityScale
import kotlin.math.abs

class ScalingImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private val imageMatrix = Matrix()
    private val interpolator = DecelerateInterpolator()
    private val lastTouchPoint = PointF()
    /**
     * Scratch buffer for Matrix.getValues, reused to avoid allocating on each event.
     */
    private val matrixValues = FloatArray(9)

    private val touchListener: View.OnTouchListener = View.OnTouchListener { view, event ->
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        // Raw screen coordinates keep drag deltas independent of the view's own position.
        val point = PointF(event.rawX, event.rawY)

        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                lastTouchPoint.set(point)
                touchMode = TouchMode.DRAG
            }

            MotionEvent.ACTION_MOVE -> {
                // A pinch sets touchMode to ZOOM, so moves during a pinch do not also pan.
                if (touchMode == TouchMode.DRAG) {

                    val deltaX = point.x - lastTouchPoint.x
                    val deltaY = point.y - lastTouchPoint.y
                    // The delta on an axis is zeroed when the scaled content fits on that axis.
                    // For example, content 300 px wide at scale 1 in a 400 px view cannot be
                    // dragged sideways.
                    val fixTransX = clampDelta(deltaX, viewWidth.toFloat(), contentWidth * currentScale)
                    val fixTransY = clampDelta(deltaY, viewHeight.toFloat(), contentHeight * currentScale)
                    imageMatrix.postTranslate(fixTransX, fixTransY)
                    clampTranslation()
                    lastTouchPoint.set(point.x, point.y)
                    imageMatrix.getValues(matrixValues)

                }
            }

            MotionEvent.ACTION_CANCEL -> {
                touchMode = TouchMode.NONE
            }

            MotionEvent.ACTION_UP -> {
                touchMode = TouchMode.NONE
            }

            MotionEvent.ACTION_POINTER_UP -> {
                touchMode = TouchMode.NONE
            }

        }

        // The matrix is reapplied on every event, so changes made by the detectors' callbacks show
        // as well.
        setImageMatrix(imageMatrix)
        invalidate()
        // Returning true consumes every event, so the view's own onTouchEvent and click handling
        // do not run.
        true
    }

    /**
     * When false, onMeasure never refits the drawable, and the current matrix is kept.
     */
    var shouldRescaleOnResize = true
    var minScale = 1.0f
    /**
     * Overwritten in onMeasure on each refit, so a value set before layout does not last.
     */
    var maxScale = 4.0f

    private var touchMode = TouchMode.NONE
    /**
     * 1 means the fitted size from onMeasure, not the drawable's intrinsic size.
     */
    private var currentScale = 1.0f
    private var focusX = 0f
    private var focusY = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var contentWidth = 0f
    private var contentHeight = 0f

    private var lastDrawable: Drawable? = null

    // Used to animate reset/zoom-to actions
    private var animator: ValueAnimator = ValueAnimator()

    init {
        isClickable = true
        // With all sizes still zero, the allowed range is just 0, so the identity matrix stays as
        // it is.
        clampTranslation()
        setImageMatrix(imageMatrix)
        scaleType = ImageView.ScaleType.MATRIX
        setOnTouchListener(touchListener)
    }

    private fun clampTranslation() {
        imageMatrix.getValues(matrixValues)

        val transX = matrixValues[Matrix.MTRANS_X]
        val transY = matrixValues[Matrix.MTRANS_Y]

        // Scaled content size is compared against the view to get the correction needed on each
        // axis.
        val fixTransX = computeTranslation(transX, viewWidth.toFloat(), contentWidth * currentScale)
        val fixTransY = computeTranslation(transY, viewHeight.toFloat(), contentHeight * currentScale)

        if (fixTransX != 0f || fixTransY != 0f) {
            imageMatrix.postTranslate(fixTransX, fixTransY)
        }
    }

    private fun clampDelta(delta: Float, viewSize: Float, contentSize: Float): Float {
        return if (contentSize <= viewSize) {
            0f
        } else delta
    }

    /**
     * Returns the shift that brings trans back into its allowed range, or 0 if it is already in
     * range. For example, with view 400 and content 600 the range is −200 to 0, so trans 50 gives
     * −50 and trans −250 gives 50. With content 300 the range is 0 to 100, so trans 120 gives −20.
     */
    private fun computeTranslation(trans: Float, viewSize: Float, contentSize: Float): Float {
        val minTrans: Float
        val maxTrans: Float

        if (contentSize <= viewSize) {
            minTrans = 0f
            maxTrans = viewSize - contentSize
        } else {
            maxTrans = 0f
            minTrans = viewSize - contentSize
        }

        return when {
            trans < minTrans -> -trans + minTrans
            trans > maxTrans -> -trans + maxTrans
            else -> 0f
        }
    }

    /**
     * scale is relative to currentScale. When the product passes a limit, the factor is reduced to
     * land exactly on it. For example, with current 3, max 4 and scale 2 the product is 6, so
     * currentScale becomes 4 and the factor 4/3.
     */
    private fun zoomTo(scale: Float, pivotX: Float, pivotY: Float) {
        var scaleFactor = scale
        val origScale = currentScale
        currentScale *= scale

        if (currentScale > maxScale) {
            currentScale = maxScale
            scaleFactor = maxScale / origScale
        } else if (currentScale < minScale) {
            currentScale = minScale
            scaleFactor = minScale / origScale
        }

        // While either axis still fits in the view, zooming pivots on the view centre rather than
        // the gesture point.
        if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) {
            imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f)
        } else {
            imageMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY)
        }

        clampTranslation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val oldViewWidth = viewWidth
        val oldViewHeight = viewHeight
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        val viewSizeChanged = oldViewWidth != viewWidth || oldViewHeight != viewHeight

        // Sizes are stored before this return, so a later pass with real sizes sees them as
        // changed.
        if (viewWidth == 0 || viewHeight == 0) return

        val drawable = drawable
        if (drawable == null ||
                drawable.intrinsicWidth == 0 ||
                drawable.intrinsicHeight == 0 ||
                !shouldRescaleOnResize
        ) return

        // Skip scaling if two conditions hold: (1) the view size has not changed (2) we've
        // previous set up the scale values successfully
        if (drawable == lastDrawable) {
            // Refitting is skipped only when both the drawable and the view size are unchanged.
            if (!viewSizeChanged) return
        }

        lastDrawable = drawable
        currentScale = 1f

        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val widthRatio = viewWidth / drawableWidth.toFloat()
        val heightRatio = viewHeight / drawableHeight.toFloat()
        // The smaller ratio fits the whole drawable inside the view. For example, a 2000×1000
        // drawable in a 1080×1920 view gives ratios 0.54 and 1.92. With 0.54 the content is
        // 1080×540, and the 1380 px left over in height is split into a 690 px shift down.
        val baseScale = minOf(widthRatio, heightRatio)

        minScale = 1.0f
        // Caps the total scale, baseScale × currentScale, at densityScale.
        maxScale = resources.displayMetrics.densityScale / baseScale

        imageMatrix.setScale(baseScale, baseScale)
        val remainderWidth = viewWidth - drawableWidth * baseScale
        val remainderHeight = viewHeight - drawableHeight * baseScale
        imageMatrix.postTranslate(remainderWidth / 2, remainderHeight / 2)
        // Equal to the drawable's size times baseScale.
        contentWidth = viewWidth - remainderWidth
        contentHeight = viewHeight - remainderHeight

        setImageMatrix(imageMatrix)
        clampTranslation()

    }

    enum class TouchMode {
        NONE,
        DRAG,
        ZOOM
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Stop any currently running animation
            animator?.cancel()

            // If we've pinched/zoomed-out under the minScale, then use this gesture
            // to reset to the normal scale.
            if (currentScale < minScale) {
                animator = initializeAnimator(currentScale, minScale, focusX, focusY)
                animator.start()

                return true
            }

            val endScale = currentScale * 2
            // Doubling zooms in unless it would pass maxScale or land within 0.1 of it, in which
            // case it animates back to minScale. For example, with max 4, a scale of 1 goes to 2
            // and a scale of 2 goes back to 1.
            val isZoomOut = endScale > maxScale || abs(endScale - maxScale) < 0.1
            val targetScale = if (isZoomOut) minScale else endScale

            animator = initializeAnimator(currentScale, targetScale, e.x, e.y)
            animator.start()

            return true
        }

        private fun initializeAnimator(@FloatRange(from = 0.0) currentScale: Float,
                                       @FloatRange(from = 0.0) endScale: Float,
                                       mPivotX: Float,
                                       mPivotY: Float): ValueAnimator {
            // Only the animated fraction is read, so the value range does not matter.
            val animator = ValueAnimator.ofFloat(1f)

            animator.addUpdateListener { animation ->
                val progress = animation.animatedFraction
                val alpha = 1 - (interpolator.getInterpolation(progress))
                // The lambda's currentScale is the start scale, which shadows the field. Dividing
                // the blended target by the live field turns it into the relative factor zoomTo
                // expects, measured from where the previous frame left off.
                val animatedScale = (alpha * currentScale + progress * endScale) / this@ScalingImageView.currentScale

                zoomTo(animatedScale, mPivotX, mPivotY)
                setImageMatrix(imageMatrix)
                invalidate()
            }

            animator.duration = ViewUtils.DURATION
            return animator
        }
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Stop and other/previous animations if pinching/zooming begins
            animator.cancel()

            // The focus is captured once and used as the pivot for the whole pinch.
            focusX = detector.focusX
            focusY = detector.focusY
            touchMode = TouchMode.ZOOM

            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            touchMode = TouchMode.NONE
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is relative to the previous scale event, which matches zoomTo's
            // multiplying input.
            zoomTo(detector.scaleFactor, focusX, focusY)
            return true
        }
    }

    private val scaleDetector = ScaleGestureDetector(context, scaleListener)
    private val gestureDetector = GestureDetector(context, gestureListener)

    fun setScale(scale: Float) {
        // Converts an absolute scale into the relative factor zoomTo takes. The result is clamped
        // to the min and max scale, and it pivots on the last pinch focus.
        val targetScale = scale / currentScale
        zoomTo(targetScale, focusX, focusY)
        setImageMatrix(imageMatrix)
        invalidate()
    }

}
