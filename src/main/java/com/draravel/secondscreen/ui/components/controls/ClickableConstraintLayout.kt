/*
 * Base layout that makes itself clickable and adds a focus overlay in both constructors, so
 * subclasses get that behaviour whichever of the two constructors creates them.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.addFocusOverlay

// An abstract constraint layout that is pre-configured to be clickable
abstract class ClickableConstraintLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isClickable = true
        addFocusOverlay()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isClickable = true
        addFocusOverlay()

    }
}
