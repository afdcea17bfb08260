/*
 * A button that applies a TextStyle typeface and can upper-case its text while keeping spans.
 * Every touch listener it is given is routed through a PressAnimationTouchListener built with two
 * animator resources.
 */
package com.draravel.secondscreen.ui.components.styled

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.controls.PressAnimationTouchListener
import app.ui.util.toUpperCaseKeepSpans

class StyledButton : AppCompatButton {

    private val allCaps: Boolean

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Passing null to setOnTouchListener installs the wrapper with no inner listener. The text is
     * set again at the end because the super constructor can set text before allCaps is read, when
     * the override still sees false.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnTouchListener(null)

        with(TextStyle) {
            typeface = typefaceFrom(context, attrs, R.styleable.StyledButton, R.styleable.StyledButton_android_fontFamily)

            allCaps = booleanFrom(context, attrs, R.styleable.StyledButton, R.styleable.StyledButton_android_textAllCaps)
        }

        text = text
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(if (allCaps) text?.toUpperCaseKeepSpans() else text, type)
    }

    /**
     * Every listener passed in later is wrapped the same way, and the new wrapper replaces the
     * previous one.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(onTouchListener: View.OnTouchListener?) {
        super.setOnTouchListener(
            PressAnimationTouchListener(
                R.animator.fade_a_little,
                R.animator.full_opacity,
                this,
                onTouchListener
            )
        )
    }
}
