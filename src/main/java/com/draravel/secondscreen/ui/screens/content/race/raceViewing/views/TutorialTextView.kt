/*
 * A vertical layout showing an arrow image with heavy and light text, all read from the
 * TutorialTextView styleable attributes when the view is constructed. The same drawable is set on
 * both a top and a bottom image slot, and imageBottom chooses which slot is visible.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.draravel.secondscreen.R
import app.binding.ViewTutorialTextBinding
import app.ui.util.getDrawableOrDefault
import app.ui.util.getString2
import app.ui.util.inflateBinding

class TutorialTextView : LinearLayout {

    private val binding: ViewTutorialTextBinding = inflateBinding(ViewTutorialTextBinding::inflate)

    /**
     * Exactly one slot is visible: true shows the bottom image and hides the top one, and false
     * does the reverse.
     */
    var imageBottom: Boolean = false
        set(value) {
            field = value
            binding.imageBottom.visibility = if (value) View.VISIBLE else View.GONE
            binding.imageTop.visibility = if (value) View.GONE else View.VISIBLE
        }

    /**
     * Both constructors require an AttributeSet, so the view can only be created with attributes,
     * as in layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        orientation = VERTICAL

        // Styleable indices: 0 heavy text, 1 arrow drawable, 2 image at bottom, 3 light text
        context.theme.obtainStyledAttributes(attrs, R.styleable.TutorialTextView, 0, 0).apply {
            try {
                val d = getDrawableOrDefault(1, 0)

                with(binding) {
                    imageTop.setImageDrawable(d)
                    imageBottom.setImageDrawable(d)

                    // Assigned through the property setter so slot visibility is applied; when the
                    // attribute is absent, the top image is shown.
                    this@TutorialTextView.imageBottom =
                        getBoolean(2, false)

                    lightText.text = getString2(3,
                        R.string.empty_string)
                    heavyText.text = getString2(0,
                        R.string.empty_string)
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                recycle()
            }
        }
    }
}
