/*
 * A touch listener that plays one animator set on the target view on down and another on up or
 * cancel. It then passes the event to an optional wrapped listener and returns that listener's
 * result.
 */
package com.draravel.secondscreen.ui.components.controls

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.annotation.AnimatorRes

class PressAnimationTouchListener(
        @AnimatorRes
        private val pressAnimationRes: Int,
        @AnimatorRes
        private val releaseAnimationRes: Int,
        private val targetView: View,
        private val wrappedListener: View.OnTouchListener?
) : View.OnTouchListener {
    var currentAnimator: AnimatorSet? = null
            private set

    @SuppressLint("Recycle")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The running animator is cancelled before the next one starts, so a press and a
                // release never animate the same properties at once.
                currentAnimator?.cancel()
                currentAnimator = (AnimatorInflater.loadAnimator(
                        targetView.context,
                        pressAnimationRes
                ) as AnimatorSet)
                        .apply { setTarget(targetView) }
                        .apply { start() }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentAnimator?.cancel()
                currentAnimator = (AnimatorInflater.loadAnimator(
                        targetView.context,
                        releaseAnimationRes
                ) as AnimatorSet)
                        .apply { setTarget(targetView) }
                        .apply { start() }
            }
        }
        // With no wrapped listener this returns false, so the view's own onTouchEvent still runs
        // and clicks are still delivered.
        return wrappedListener?.onTouch(v, event) ?: false
    }
}
