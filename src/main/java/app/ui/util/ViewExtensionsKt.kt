/*
 * Collects Android View helpers for per-view fade animations tracked in two identity maps, layout
 * size animators, TV focus overlays, view binding inflation and recursive child searches. fadeIn
 * and fadeOut first call cancelAnimations. Its cancel fires the completion listener from
 * addCompletionListener, which removes the map entry, so a new fade replaces any running fade in
 * either direction.
 */
package app.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.draravel.secondscreen.R
import java.util.IdentityHashMap
import kotlin.math.max

// Running fade animations, keyed by the view's identity
val fadeInAnimations: MutableMap<View, AnimatorSet> = IdentityHashMap()

val fadeOutAnimations: MutableMap<View, AnimatorSet> = IdentityHashMap()

/**
 * Android reports a cancelled animator as cancelled and then ended, so after a cancel the callback
 * receives false followed by true.
 */
fun Animator.addCompletionListener(callback: ((Boolean) -> Unit)?) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            callback?.invoke(false)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            callback?.invoke(true)
        }
    })
}

fun View.addFocusOverlay() {
    // Runs only when context.isTv() is true, and the new listener replaces any focus change
    // listener already set on the view.
    if (context.isTv()) {
        isFocusable = true
        setOnFocusChangeListener { _, _ -> updateFocusOverlay() }
    }
}

private fun View.updateFocusOverlay() {
    foreground = if (hasFocus()) {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.focus_overlay,
            null
        )
    } else {
        null
    }
}

fun <T : androidx.viewbinding.ViewBinding> ViewGroup.inflateBinding(
    inflater: (inflater: LayoutInflater, parent: ViewGroup) -> T,
): T {
    return LayoutInflater.from(context).let { inflater(it, this) }
}

fun <T : androidx.viewbinding.ViewBinding> ViewGroup.inflateAndAttach(
    inflater: (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ) -> T,
): T {
    return LayoutInflater.from(context).let { inflater(it, this, true) }
}

fun View.cancelAnimations() {
    fadeInAnimations[this]?.cancel()
    fadeOutAnimations[this]?.cancel()
}

fun View.createHeightAnimation(finalHeight: Int): ValueAnimator {
    // Animates from the view's current height and is returned unstarted, so the caller sets the
    // duration and calls start.
    return ValueAnimator.ofInt(height, finalHeight).apply {
        addUpdateListener { valueAnimator -> updateHeight(valueAnimator) }
    }
}

private fun View.updateHeight(valueAnimator: ValueAnimator) {
    val newHeight = valueAnimator.animatedValue as Int
    // The view must already have layout params. Reassigning them through setLayoutParams makes the
    // view request a new layout for each frame's value.
    val layoutParams = layoutParams

    layoutParams.height = newHeight
    setLayoutParams(layoutParams)
}

fun View.createWidthAnimation(finalWidth: Int): ValueAnimator {
    return ValueAnimator.ofInt(width, finalWidth).apply {
        addUpdateListener { valueAnimator -> updateWidth(valueAnimator) }
    }
}

private fun View.updateWidth(valueAnimator: ValueAnimator) {
    val newWidth = valueAnimator.animatedValue as Int
    val layoutParams = layoutParams

    layoutParams.width = newWidth
    setLayoutParams(layoutParams)
}

fun View.fadeIn(
    startAlpha: Float = 0f,
    duration: Long = 300L,
    callback: ((Boolean) -> Unit)? = null,
): Boolean {
    cancelAnimations()

    // Example: alpha 0.4 with startAlpha 0 animates from 0.4 to 1, while alpha 0.2 with startAlpha
    // 0.5 jumps to 0.5 first. An opaque view returns false and its callback never runs.
    if (!fadeInAnimations.containsKey(this) && alpha < 1f) {
        alpha = max(startAlpha, alpha)

        val set = AnimatorSet()
        set.duration = duration
        set.play(
            ObjectAnimator.ofFloat(this, "alpha", alpha, 1f)
        )
        // The callback runs before the entry is removed, so inside it the view still counts as
        // fading in.
        set.addCompletionListener { finished ->
            callback?.invoke(finished)
            fadeInAnimations.remove(this)
        }
        set.start()

        fadeInAnimations[this] = set

        return true
    }

    return false
}

fun View.fadeOut(
    targetAlpha: Float = 0f,
    duration: Long = 300L,
    callback: ((Boolean) -> Unit)? = null,
): Boolean {
    cancelAnimations()

    // Example: alpha 1 with targetAlpha 0.3 animates down to 0.3. If alpha is already at or below
    // the target, nothing starts and false is returned.
    if (!fadeOutAnimations.containsKey(this) && alpha > targetAlpha) {
        val set = AnimatorSet()
        set.duration = duration
        set.play(
            ObjectAnimator.ofFloat(this, "alpha", alpha, targetAlpha)
        )
        set.addCompletionListener { finished ->
            callback?.invoke(finished)
            fadeOutAnimations.remove(this)
        }
        set.start()

        fadeOutAnimations[this] = set

        return true
    }

    return false
}

fun ViewGroup.getChildViews(): List<View> = (0 until childCount).map { getChildAt(it) }

/**
 * Walks the descendants depth-first in pre-order and leaves out this group itself. A matching
 * ViewGroup is listed before its own matches, and isInstance guards the unchecked cast.
 */
fun <T> ViewGroup.findViewsOfType(type: Class<T>): List<T> {
    return getChildViews().fold(mutableListOf<T>()) { acc, view ->
        if (type.isInstance(view)) {
            acc.add(view as T)
        }

        if (view is ViewGroup) {
            acc.addAll(view.findViewsOfType(type))
        }

        return@fold acc
    }
}

val View.screenPosition: Point
    get() {
        val point = IntArray(2)
        // Fills in x and then y of the top-left corner in screen coordinates, and each read
        // allocates a new Point.
        getLocationOnScreen(point)
        return Point(point[0], point[1])
    }

fun <T : androidx.viewbinding.ViewBinding> ViewGroup.inflateDetached(
    inflater: (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ) -> T,
): T {
    // Passing this group with attachToParent false lets the root take its layout params from it,
    // while the caller adds the view itself.
    return LayoutInflater.from(context).let { inflater(it, this, false) }
}
