/*
 * A clickable image view that wraps its touch listener in a PressAnimationTouchListener, playing
 * fade_a_little on press and full_opacity on release, and sets its alpha from the enabled state.
 */
package com.draravel.secondscreen.ui.components.controls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.draravel.secondscreen.R

class FadingImageButton(context: Context, attrs: AttributeSet)
    : androidx.appcompat.widget.AppCompatImageView(context, attrs) {

    companion object

    private lateinit var onTouchListener: PressAnimationTouchListener

    init {
        isClickable = true
        setOnTouchListener(null)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Any running press or release animator is cancelled first, so it cannot overwrite the
        // alpha set below, for example 0.3 when disabled.
        onTouchListener.currentAnimator?.cancel()
        alpha = if (enabled) 1.0f else 0.3f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: View.OnTouchListener?) {
        onTouchListener = PressAnimationTouchListener(
                R.animator.fade_a_little,
                R.animator.full_opacity,
                this,
                l
        )
        super.setOnTouchListener(onTouchListener)
    }
}
