/*
 * Sizes a FrameLayout so that width divided by height matches aspectRatio, then measures its
 * children at exactly that size. The ratio comes from XML as a float or as a two-number string, or
 * defaults to 16:9. Changing it later triggers a new layout pass.
 */
package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt
import com.draravel.secondscreen.R

open class FixedAspectRatioFrameLayout : FrameLayout {
    /**
     * This is the width-over-height ratio, and onMeasure divides the width by it to get the
     * height.
     */
    var aspectRatio: Float = (16f / 9f)
        set(value) {
            field = value
            requestLayout()
        }

    constructor(context: Context) : super(context) {
        aspectRatio = (16f / 9f)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        aspectRatio = readAspectRatio(context, attrs)
    }

    /**
     * Example with ratio 16/9: width EXACTLY 1600 and height AT_MOST 800 give a fitted height of
     * 900, which does not fit, so the width shrinks to 1422 and the height stays 800. A height of
     * 0 counts as unbounded. If both modes are EXACTLY, or both sizes are 0 without EXACTLY, the
     * sizes pass through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if ((widthMode == MeasureSpec.EXACTLY || width > 0) && heightMode != MeasureSpec.EXACTLY){
            val fittedHeight = (width / aspectRatio).roundToInt()
            // Shrink the width instead when the available height is too small
            if (height in 1 until fittedHeight)
                width = (height * aspectRatio).roundToInt()
            else
                height = fittedHeight
        } else if ((heightMode == MeasureSpec.EXACTLY || height > 0) && widthMode != MeasureSpec.EXACTLY){
            val fittedWidth = (height * aspectRatio).roundToInt()
            // Shrink the height instead when the available width is too small
            if (width in 1 until fittedWidth)
                height = (width / aspectRatio).roundToInt()
            else
                width = fittedWidth
        }

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    companion object {
        /**
         * A float at index 0 takes priority. Otherwise the string at index 1 is split once on ':'
         * or '/', so "4:3" gives 1.333. A string with no separator throws
         * IllegalArgumentException, and non-integer parts throw from toInt, but recycle still runs
         * in finally.
         */
        private fun readAspectRatio(context: Context, attrs: AttributeSet): Float {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout, 0, 0)
            return try {
                if (typedArray.hasValue(0)) {
                    typedArray.getFloat(0, (16f / 9f))
                } else if (typedArray.hasValue(1)) {
                    val aspectRatio = typedArray.getString(1)
                    val parts = aspectRatio?.split(':', '/', limit = 2)
                    when {
                        parts?.size == 2 -> {
                            parts[0].toInt()
                                .toFloat() / (if (parts.size > 1) parts[1].toInt() else 1)
                        }
                        parts != null -> {
                            throw IllegalArgumentException("Invalid aspect ratio")
                        }
                        else -> (16f / 9f)
                    }

                } else
                    (16f / 9f)
            } finally {
                typedArray.recycle()
            }
        }
    }
}
