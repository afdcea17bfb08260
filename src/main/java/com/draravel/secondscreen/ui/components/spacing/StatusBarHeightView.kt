package com.draravel.secondscreen.ui.components.spacing

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Spacer view whose height is limited to the height of the system status bar.
 */
class StatusBarHeightView : View {

    /**
     * XML inflation is the only supported way to create this view, because no code-only
     * constructor is declared.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val statusBarHeight by lazy {
        resources.getDimensionPixelOffset(resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = heightMeasureSpec
        val heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec)
        // EXACTLY specs, and AT_MOST specs no larger than the status bar, pass through unchanged,
        // so a parent can still force another height.
        when (heightMeasureMode) {
            // With no constraint from the parent, the view takes exactly the status bar height.
            MeasureSpec.UNSPECIFIED -> height = MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY)
            MeasureSpec.AT_MOST -> if (heightMeasureSize > statusBarHeight) {
                // Cap the height so it's no bigger than the status bar
                height = MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, height)
    }
}
