/*
 * Button that plays the reduce_size animator when pressed and regain_size when released, giving
 * these resource ids to AnimatedPressButton through overridden properties. Both constructors pass
 * their arguments straight to the superclass.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import android.util.AttributeSet
import com.draravel.secondscreen.R

open class ShrinkOnPressButton : AnimatedPressButton {

    override val pressAnimation: Int
        get() = R.animator.reduce_size
    override val releaseAnimation: Int
        get() = R.animator.regain_size

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
}
