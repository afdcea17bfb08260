/*
 * Base for constraint-layout buttons that play one animator on press and another on release;
 * subclasses supply the two animator resource IDs.
 */
package com.draravel.secondscreen.ui.components.controls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class AnimatedPressButton : ClickableConstraintLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract val pressAnimation: Int

    abstract val releaseAnimation: Int

    init { setOnTouchListener(null) }

    @SuppressLint("ClickableViewAccessibility")
    final override fun setOnTouchListener(l: View.OnTouchListener?) {
        super.setOnTouchListener(
                PressAnimationTouchListener(
                        pressAnimation,
                        releaseAnimation,
                        this,
                        l
                )
        )
    }
}
