/*
 * An AngledButton whose background gets a minimum width of 115dp, converted to pixels for the
 * display's density; the minimum applies while the width is set to match constraints.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout

class SmallAngledButton(context: Context, attributeSet: AttributeSet)
    : AngledButton(context, attributeSet) {

    init {
        (binding.background.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMinWidth = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115f, context.resources.displayMetrics)
                .toInt()
    }

    companion object
}
