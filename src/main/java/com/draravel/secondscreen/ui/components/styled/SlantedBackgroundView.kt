/*
 * Fills the view with a four-sided shape whose top and bottom edges can slope, with color and
 * slopes taken from the SlantedBackgroundView XML attributes. The geometry lives in the
 * companion's buildSlantedPath. onDraw calls it on each frame with the reused Path, and other code
 * can call it to build the same outline into its own Path.
 */
package com.draravel.secondscreen.ui.components.styled

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.draravel.secondscreen.R
import app.ui.util.getColorOrDefault
import app.result.oppositeLength

class SlantedBackgroundView : View {

    private val path = Path()
    private val paint = Paint()
    private val bottomAngled: Boolean
    private val topAngled: Boolean
    private val slant: Float

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        context.theme.obtainStyledAttributes(attrs, R.styleable.SlantedBackgroundView, 0, 0)
            .apply {
                try {
                    bottomAngled = getBoolean(R.styleable.SlantedBackgroundView_sbv_bottomAngled, true)
                    topAngled = getBoolean(R.styleable.SlantedBackgroundView_sbv_topAngled, true)
                    slant = getFloat(R.styleable.SlantedBackgroundView_sbv_slant, 5f)
                    paint.color = getColorOrDefault(R.styleable.SlantedBackgroundView_sbv_color, R.color.deepOceanBlue)
                } finally {
                    recycle()
                }
            }
    }

    override fun onDraw(canvas: Canvas) {
        buildSlantedPath(
            path,
            height.toFloat(),
            width.toFloat(),
            topAngled,
            bottomAngled,
            slant
        )

        canvas?.drawPath(path, paint)
        super.onDraw(canvas)
    }

    companion object {
        /**
         * Resets the given path and traces the outline starting from the left. The top-left corner
         * drops by step when topAngled, and the bottom-right corner rises by step when
         * bottomAngled, so both sloped edges rise toward the right. step comes from the width and
         * slant through oppositeLength. The slant defaults to 5, the same as the XML attribute
         * default.
         */
        fun buildSlantedPath(
            path: Path,
            height: Float,
            width: Float,
            topAngled: Boolean,
            bottomAngled: Boolean,
            slant: Float = 5f
        ) {
            val step = width.oppositeLength(slant)
            path.reset()
            path.moveTo(0f, if (topAngled) step else 0f)
            path.lineTo(width, 0f)
            path.lineTo(width, height - if (bottomAngled) step else 0f)
            path.lineTo(0f, height)
            path.close()
        }
    }
}
