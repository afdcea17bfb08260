/*
 * A press-shrinking button that inflates a binding holding an angled background, optional start
 * and end icons and a text view, and exposes them as properties that write straight into those
 * views. At construction the init block reads the AngledButton styleable attributes and applies
 * only the ones actually present in XML, sending each through the same setters or binding calls,
 * so absent attributes leave the inflated layout's defaults in place. Subclasses reach the views
 * through the protected binding.
 */
package com.draravel.secondscreen.ui.components.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.styled.TextStyle
import app.binding.ViewButtonAngledBinding
import app.ui.util.getColorOrDefault
import app.ui.util.getDrawableOrDefault
import app.ui.util.getString2
import app.ui.util.inflateBinding

@Suppress("LeakingThis")
open class AngledButton(context: Context, attrs: AttributeSet, defStyleAttr: Int)
    : ShrinkOnPressButton(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the binding
     * exists before the init block below writes to it.
     */
    protected val binding: ViewButtonAngledBinding = inflateBinding(ViewButtonAngledBinding::inflate)

    @get:ColorInt
    var angledBackgroundColor: Int
        get() = binding.background.angledBackgroundColor
        set(@ColorInt color) {
            binding.background.angledBackgroundColor = color
        }

    fun setFill(fill: Boolean) {
        binding.background.fill = fill
    }

    var iconDrawableLeft: Drawable?
        get() = binding.iconStart.drawable
        set(iconDrawableLeft) {
            binding.iconStart.setImageDrawable(iconDrawableLeft)
            // A null drawable clears the icon and sets the view to GONE, so it takes no space
            // instead of leaving an empty gap.
            binding.iconStart.visibility = if (iconDrawableLeft == null) View.GONE else View.VISIBLE
        }

    var iconDrawableRight: Drawable?
        get() = binding.iconEnd.drawable
        set(iconDrawableRight) {
            binding.iconEnd.setImageDrawable(iconDrawableRight)
            binding.iconEnd.visibility = if (iconDrawableRight == null) View.GONE else View.VISIBLE
        }

    var text: CharSequence?
        get() = binding.text.text
        set(text) {
            binding.text.text = text
        }


    init {
        // Zero is passed for both the default style attribute and the default style resource, so
        // values come only from the XML attributes and the theme. The TypedArray is recycled in
        // finally even if reading an attribute throws.
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.AngledButton, 0, 0)) {
            try {
                if (hasValue(R.styleable.AngledButton_depictedIconDrawableLeft)) {
                    iconDrawableLeft = getDrawableOrDefault(R.styleable.AngledButton_depictedIconDrawableLeft, 0)
                }

                if (hasValue(R.styleable.AngledButton_depictedIconDrawableRight)) {
                    iconDrawableRight = getDrawableOrDefault(R.styleable.AngledButton_depictedIconDrawableRight, 0)
                }

                if (hasValue(R.styleable.AngledButton_depictedText)) {
                    text = getString2(R.styleable.AngledButton_depictedText, R.string.empty_string)
                }

                if (hasValue(R.styleable.AngledButton_depictedTextSize)) {
                    val size = getDimensionPixelSize(R.styleable.AngledButton_depictedTextSize, 0)
                    // getDimensionPixelSize has already converted the dimension, such as 14sp, to
                    // pixels, so applying it with COMPLEX_UNIT_PX keeps it from being scaled a
                    // second time.
                    binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
                }

                if (hasValue(R.styleable.AngledButton_fillBackground)) {
                    setFill(getBoolean(R.styleable.AngledButton_fillBackground, true))
                }

                if (hasValue(R.styleable.AngledButton_angledBackgroundColor)) {
                    angledBackgroundColor = getColorOrDefault(R.styleable.AngledButton_angledBackgroundColor, R.color.deepOceanBlue)
                }

                if (hasValue(R.styleable.AngledButton_depictedTextStyle)) {
                    binding.text.typeface = TextStyle.typefaceFrom(context, attrs, R.styleable.AngledButton, R.styleable.AngledButton_depictedTextStyle)
                }
            } finally {
                recycle()
            }
        }
    }

}
