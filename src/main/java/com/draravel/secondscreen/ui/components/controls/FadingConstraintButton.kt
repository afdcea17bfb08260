/*
 * Supplies the animator resources to AnimatedPressButton: fade_a_little plays when the button is
 * pressed, and full_opacity plays when it is released or the touch is cancelled.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import android.util.AttributeSet
import com.draravel.secondscreen.R

open class FadingConstraintButton : AnimatedPressButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Getters, not stored values: they are read from the superclass constructor
    override val pressAnimation: Int
        get() = R.animator.fade_a_little

    override val releaseAnimation: Int
        get() = R.animator.full_opacity
}
