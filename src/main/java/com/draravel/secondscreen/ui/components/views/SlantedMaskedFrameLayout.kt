package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.draravel.secondscreen.ui.components.styled.SlantedBackgroundView

/**
 * A FrameLayout whose children are drawn only inside the app's slanted shape: the path of
 * SlantedBackgroundView, with a slanted top and bottom edge.
 */
class SlantedMaskedFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        SlantedBackgroundView.buildSlantedPath(path, height.toFloat(), width.toFloat(), topAngled = true, bottomAngled = true)
        val saved = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
