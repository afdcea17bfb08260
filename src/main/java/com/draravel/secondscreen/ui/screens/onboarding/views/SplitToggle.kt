/*
 * A two-option toggle split along a diagonal: a touch, or a click on TV, picks the top-left or
 * bottom-right half. Checked gives full alpha and scale to the bottom-right half, while the other
 * half is dimmed to 0.3, shrunk to 0.9 and has its text color swapped. Only setChecked notifies
 * onToggleListener. It delegates to updateToggle, which animates over 250 ms or applies the values
 * at once, then records the new state in checked. The four labels are read from styled attributes
 * once, in init.
 */
package com.draravel.secondscreen.ui.screens.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.draravel.secondscreen.R
import app.binding.SplitToggleBinding
import app.ui.util.addFocusOverlay
import app.ui.util.inflateBinding
import app.ui.util.getString2
import app.ui.util.isTv

internal class SplitToggle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Called only from setChecked, after the visuals have been updated; it is never called for the
     * initial state applied in init.
     */
    interface OnToggleListener {
        fun onToggled(checked: Boolean)
    }

    private val binding = inflateBinding(SplitToggleBinding::inflate)

    private val firstLabel: String
    private val secondLabel: String
    private val thirdLabel: String
    private val fourthLabel: String

    var onToggleListener: OnToggleListener? = null

    /**
     * Mirrors what updateToggle last applied and is written only at its end, so setChecked can
     * skip requests that change nothing.
     */
    private var checked = false

    /**
     * Holds the running transition, if any, so a new toggle can cancel it before starting its own;
     * it is cleared when the set ends.
     */
    private var animatorSet: AnimatorSet? = null

    private val argbEvaluator = ArgbEvaluator()

    init {
        addFocusOverlay()

        if (context.isTv()) {
            // On TV the whole control flips its current state on click, with animation.
            setOnClickListener { setChecked(!checked, true) }
        }
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // A touch below the diagonal from bottom-left to top-right checks the toggle
                val x = event.x
                // f falls from 1 at the left edge to 0 at the right. For example, width 200,
                // height 100 and a touch at (50, 80) give f = 0.75 and a threshold of 75; since 80
                // > 75, the toggle is checked. At x = 0 the threshold equals the full height, so a
                // touch there unchecks.
                val f = 1 - x / width
                setChecked(event.y > height * f, true)
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // Consuming ACTION_DOWN claims the gesture, and every later event returns false,
                // so the state is decided on first contact only.
                true
            } else {
                false
            }
        }
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SplitToggle, defStyleAttr, 0
        ).apply {
            try {
                // Indices into R.styleable.SplitToggle
                firstLabel = getString2(1, R.string.empty_string)
                secondLabel =
                    getString2(0, R.string.empty_string)
                thirdLabel = getString2(3, R.string.empty_string)
                fourthLabel =
                    getString2(2, R.string.empty_string)
                applyLabels()
                // Applies the unchecked visuals without animation and without notifying the
                // listener, because setChecked is bypassed.
                updateToggle(checked, false)
            } finally {
                // finally makes sure the TypedArray is recycled even if a lookup throws.
                recycle()
            }
        }
    }

    private fun updateToggle(isChecked: Boolean, isAnimated: Boolean) {
        // Cancelling first keeps an earlier set from still driving the same properties while the
        // new one runs.
        animatorSet?.cancel()
        animatorSet = null

        // Unchecked is the mirror image: the top half is at 1.0 and the bottom half at 0.3 alpha
        // and 0.9 scale.
        val topAlpha = when (isChecked) {
            true -> 0.3f
            false -> 1.0f
        }
        val bottomAlpha = when (isChecked) {
            true -> 1.0f
            false -> 0.3f
        }
        val topScale = when (isChecked) {
            true -> 0.9f
            false -> 1.0f
        }
        val bottomScale = when (isChecked) {
            true -> 1.0f
            false -> 0.9f
        }
        val topTextColor = ResourcesCompat.getColor(
            resources,
            when (isChecked) {
                true -> R.color.white
                false -> R.color.newWaveBlue
            },
            null
        )
        val bottomTextColor = ResourcesCompat.getColor(
            resources,
            when (isChecked) {
                true -> R.color.newWaveBlue
                false -> R.color.white
            },
            null
        )

        if (isAnimated) {
            val animations = mutableListOf<Animator>().apply {
                // Each animator starts from the view's current value, so a reversal mid-transition
                // continues from where the cancelled set stopped instead of jumping.
                add(
                    ObjectAnimator.ofFloat(
                        binding.topLeftContainer,
                        "alpha",
                        binding.topLeftContainer.alpha,
                        topAlpha
                    )
                )
                add(
                    ObjectAnimator.ofFloat(
                        binding.bottomRightContainer,
                        "alpha",
                        binding.bottomRightContainer.alpha,
                        bottomAlpha
                    )
                )

                // Text color has no ObjectAnimator here, so a 0 to 1 fraction is fed to
                // ArgbEvaluator between the color captured at this point and the target. For
                // example, a fraction of 0.5 yields the per-channel midpoint.
                ValueAnimator.ofFloat(0f, 1f).apply {
                    val start = binding.title1.currentTextColor
                    addUpdateListener { valueAnimator ->
                        binding.title1.setTextColor(
                            argbEvaluator.evaluate(
                                valueAnimator.animatedValue as Float, start, topTextColor
                            ) as Int
                        )
                    }
                }.also(::add)

                ValueAnimator.ofFloat(0f, 1f).apply {
                    val start = binding.title2.currentTextColor
                    addUpdateListener { valueAnimator ->
                        binding.title2.setTextColor(
                            argbEvaluator.evaluate(
                                valueAnimator.animatedValue as Float, start, bottomTextColor
                            ) as Int
                        )
                    }
                }.also(::add)

                add(
                    ObjectAnimator.ofFloat(
                        binding.topLeftContainer,
                        "scaleX",
                        binding.topLeftContainer.scaleX,
                        topScale
                    )
                )
                add(
                    ObjectAnimator.ofFloat(
                        binding.bottomRightContainer,
                        "scaleX",
                        binding.bottomRightContainer.scaleX,
                        bottomScale
                    )
                )
                add(
                    ObjectAnimator.ofFloat(
                        binding.topLeftContainer,
                        "scaleY",
                        binding.topLeftContainer.scaleY,
                        topScale
                    )
                )
                add(
                    ObjectAnimator.ofFloat(
                        binding.bottomRightContainer,
                        "scaleY",
                        binding.bottomRightContainer.scaleY,
                        bottomScale
                    )
                )
            }

            AnimatorSet().apply {
                // This duration applies to every child animator played together.
                duration = 250
                playTogether(*animations.toTypedArray())
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Drops the reference once the set finishes, so a later updateToggle finds
                        // nothing left to cancel.
                        animatorSet = null
                    }
                })
                animatorSet = this
                start()
            }
        } else {
            // The instant path is used by init and by setChecked calls that pass isAnimated =
            // false.
            binding.topLeftContainer.alpha = topAlpha
            binding.bottomRightContainer.alpha = bottomAlpha
            binding.title1.setTextColor(topTextColor)
            binding.title2.setTextColor(bottomTextColor)
            binding.topLeftContainer.scaleX = topScale
            binding.bottomRightContainer.scaleX = bottomScale
            binding.topLeftContainer.scaleY = topScale
            binding.bottomRightContainer.scaleY = bottomScale
        }
        // The state is stored after the visuals are applied or their animation has started, so
        // checked holds the target state even while the animation is still running.
        checked = isChecked
    }

    private fun applyLabels() {
        binding.title1.text = firstLabel
        binding.text1.text = secondLabel
        binding.title2.text = thirdLabel
        binding.text2.text = fourthLabel
    }

    fun setChecked(isChecked: Boolean, isAnimated: Boolean) {
        // Asking for the current state again does nothing, so the listener fires only on a real
        // change.
        if (isChecked != checked) {
            updateToggle(isChecked, isAnimated)
            onToggleListener?.onToggled(isChecked)
        }
    }
}
