/*
 * A fading press button that inflates a layout with a centered icon and text, and exposes the icon
 * drawable and the text as properties backed by those views. At construction it reads the
 * CenteredButton styleable attributes and applies only those present in XML: the icon, the text,
 * and a typeface built through TextStyle.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.styled.TextStyle
import app.binding.ButtonCenteredBinding
import app.ui.util.getDrawableOrDefault
import app.ui.util.getString2
import app.ui.util.inflateBinding

class CenteredButton(context: Context, attrs: AttributeSet, defStyleAttr: Int)
    : FadingConstraintButton(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Declared before the init block, so it is inflated before the attributes are applied to its
     * views.
     */
    private val binding: ButtonCenteredBinding = inflateBinding(ButtonCenteredBinding::inflate)

    var iconDrawable: Drawable?
        get() = binding.centeredButtonIcon.drawable
        set(drawable) { binding.centeredButtonIcon.setImageDrawable(drawable) }

    var text: CharSequence?
        get() = binding.centeredButtonText.text
        set(text) { binding.centeredButtonText.text = text }

    init {
        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws.
        with (context.theme.obtainStyledAttributes(attrs, R.styleable.CenteredButton, 0, 0)) {
            try {
                if (hasValue(R.styleable.CenteredButton_centeredButtonIcon)) {
                    iconDrawable = getDrawableOrDefault(R.styleable.CenteredButton_centeredButtonIcon, 0)
                }

                if (hasValue(R.styleable.CenteredButton_centeredButtonText)) {
                    text = getString2(R.styleable.CenteredButton_centeredButtonText, R.string.empty_string)
                }

                if (hasValue(R.styleable.CenteredButton_centeredButtonTextStyle)) {
                    binding.centeredButtonText.typeface = TextStyle.typefaceFrom(context, attrs, R.styleable.CenteredButton, R.styleable.CenteredButton_centeredButtonTextStyle)
                }
            } finally {
                recycle()
            }
        }
    }
}
