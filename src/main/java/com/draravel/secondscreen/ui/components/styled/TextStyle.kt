/*
 * Maps each font weight and italic variant to a font resource and reads style choices from XML
 * attributes. styleFrom picks a constant by ordinal from an integer attribute and falls back to
 * defaultStyle when the attribute is absent. typefaceFrom turns that choice into a Typeface, and
 * booleanFrom reads a flag that defaults to false. Each helper obtains and recycles its own
 * TypedArray.
 */
package com.draravel.secondscreen.ui.components.styled

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.draravel.secondscreen.R

/**
 * An enum representing the font styles in our application.
 */
enum class TextStyle(private val fontId: Int) {

    /**
     * The XML integer selects a constant by ordinal, so LIGHT is 0 and BOLD_ITALIC is 9.
     * Reordering or inserting constants changes which font existing layouts get.
     */
    LIGHT(R.font.founders_grotesk_app_light),
    LIGHT_ITALIC(R.font.founders_grotesk_app_light_italic),
    REGULAR(R.font.founders_grotesk_app_regular),
    REGULAR_ITALIC(R.font.founders_grotesk_app_regular_italic),
    MEDIUM(R.font.founders_grotesk_app_medium),
    MEDIUM_ITALIC(R.font.founders_grotesk_app_medium_italic),
    SEMIBOLD(R.font.founders_grotesk_app_semibold),
    SEMIBOLD_ITALIC(R.font.founders_grotesk_app_semibold_italic),
    BOLD(R.font.founders_grotesk_app_bold),
    BOLD_ITALIC(R.font.founders_grotesk_app_bold_italic)

    ;

    fun typeface(context: Context): Typeface? = ResourcesCompat.getFont(context, fontId)

    companion object {
        fun typefaceFrom(
            context: Context,
            attrs: AttributeSet?,
            attrIds: IntArray,
            attrStyle: Int
        ): Typeface? = styleFrom(context, attrs, attrIds, attrStyle)?.typeface(context)

        fun styleFrom(
            context: Context,
            attrs: AttributeSet?,
            attrIds: IntArray,
            attrStyle: Int
        ): TextStyle? =
            context.theme.obtainStyledAttributes(
                attrs,
                attrIds,
                0,
                0
            ).run {
                try {
                    // An absent attribute yields the ordinal of defaultStyle, which is 7 for
                    // SEMIBOLD_ITALIC. A value outside 0 to 9 makes the array lookup throw an
                    // index exception.
                    TextStyle.values()[getInteger(attrStyle, defaultStyle().ordinal)]
                } finally {
                    recycle()
                }
            }

        fun booleanFrom(
            context: Context,
            attrs: AttributeSet?,
            attrIds: IntArray,
            booleanAttr: Int
        ): Boolean =
            context.theme.obtainStyledAttributes(
                attrs,
                attrIds,
                0,
                0
            ).run {
                try {
                    getBoolean(booleanAttr, false)
                } finally {
                    recycle()
                }
            }

        /**
         * The default [TextStyle] used when none is specified in a View.
         */
        fun defaultStyle(): TextStyle {
            return fallback
        }

        /**
         * The [TextStyle] returned by [defaultStyle].
         */
        private val fallback = SEMIBOLD_ITALIC
    }
}
