/*
 * Shows one clock unit: a zero-padded number next to a unit label chosen by plural rules. The unit
 * is picked once from the unitFormat XML attribute, and showValue sets both texts.
 */
package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.ViewRolexBannerClockSegmentBinding
import com.draravel.secondscreen.R
import app.ui.util.inflateBinding

/**
 * Displays a value based on a formatting resource.
 */
class RolexBannerClockSegmentView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewRolexBannerClockSegmentBinding = inflateBinding(ViewRolexBannerClockSegmentBinding::inflate)
    private var unitStringId: Int = 0

    init {

        context.theme.obtainStyledAttributes(attrs, R.styleable.RolexBannerClockSegmentView, 0, 0).apply {
            try {
                // Values 0 to 3 map to seconds, minutes, hours and days. A missing attribute reads
                // as 0, and any other value falls back to seconds.
                val value = getInteger(R.styleable.RolexBannerClockSegmentView_unitFormat, 0)
                unitStringId = when (value) {
                    0 -> R.plurals.components_rolex_seconds
                    1 -> R.plurals.components_rolex_minutes
                    2 -> R.plurals.components_rolex_hours
                    3 -> R.plurals.components_rolex_days
                    else -> R.plurals.components_rolex_seconds
                }
            } finally {
                // Recycling in finally returns the TypedArray even if reading it throws.
                recycle()
            }

        }

    }

    fun showValue(value: Int) {
        // The quantity picks the plural form, so 1 and 2 can get different label wording.
        binding.unitText.text = context.resources.getQuantityString(unitStringId, value)
        // Single digits get a leading zero (7 → "07"); 10 and above are shown as is (42 → "42",
        // 120 → "120").
        binding.valueText.text = if (value < 10) "0$value" else value.toString()
    }

}
