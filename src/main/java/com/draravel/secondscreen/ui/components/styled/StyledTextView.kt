/*
 * A text view that applies a TextStyle typeface and rewrites every text it is given. The text is
 * first upper-cased if capitalized is set. It is then either wrapped in a hair space at each end
 * or, when disableSpacer is set, stripped of that pair. The three attributes are read in the
 * constructor, after which the current text is set again so it passes through setText with the
 * flags in place.
 */
package com.draravel.secondscreen.ui.components.styled

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.draravel.secondscreen.R
import app.ui.util.toUpperCaseKeepSpans

open class StyledTextView : AppCompatTextView {

    /**
     * Changing capitalized or disableSpacer affects only later setText calls, not the text already
     * shown.
     */
    var capitalized: Boolean = false

    var disableSpacer: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        with(TextStyle) {
            typeface = typefaceFrom(context, attrs, R.styleable.StyledTextView, R.styleable.StyledTextView_stv_textStyle)

            capitalized = booleanFrom(
                context,
                attrs,
                R.styleable.StyledTextView,
                R.styleable.StyledTextView_stv_capitalized
            )

            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.StyledTextView,
                0,
                0
            ).apply {
                try {
                    disableSpacer = getBoolean(R.styleable.StyledTextView_stv_disableSpacer, false)
                } finally {
                    recycle()
                }
            }
        }

        text = text
    }

    fun setTextStyle(textStyle: TextStyle) {
        typeface = textStyle.typeface(context)
    }

    /**
     * Null text passes through unchanged. Text counts as spaced only when a hair space sits at
     * both ends, so setting the same text again never adds a second pair. For example, Go becomes
     * hair space, Go, hair space, and an empty text becomes two hair spaces. A text with a hair
     * space at only one end gets wrapped again.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(
            if (capitalized) {
                text?.toUpperCaseKeepSpans()
            } else {
                text
            }?.let {
                with(StyledTextView) {
                    if (disableSpacer) {
                        if (it.isSpacerSpanned) {
                            it
                                .removePrefix(SPAN_SPACER)
                                .removeSuffix(SPAN_SPACER)
                        } else {
                            it
                        }
                    } else {
                        if (it.isSpacerSpanned.not()) {
                            it.spacerSpanned
                        } else {
                            it
                        }
                    }
                }
            },
            type
        )
    }

    companion object {
        const val SPAN_SPACER: String = "\u200A"

        private val CharSequence.isSpacerSpanned: Boolean
            get() = startsWith(SPAN_SPACER) && endsWith(SPAN_SPACER)

        // Wraps the text in a hair space on each side
        private val CharSequence.spacerSpanned: CharSequence
            get() = TextUtils.concat(SPAN_SPACER, this, SPAN_SPACER)
    }
}
