/*
 * Shows one indicator per page in a row or column: the current page is a coloured line and the
 * other pages are translucent white dots. numberOfPages adds or removes DotView children at the
 * end. setCurrentPage moves the selection between two dots. setOrientation re-applies sizes and
 * margins to every dot, because both depend on the axis.
 */
package com.draravel.secondscreen.ui.components.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.draravel.secondscreen.R
import app.ui.util.createHeightAnimation
import app.ui.util.createWidthAnimation
import kotlin.math.min

class LinePageView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    /**
     * Dot i is page i and sits at child index i, because new dots are inserted at index
     * dotViews.size.
     */
    private val dotViews = ArrayList<DotView>()
    var numberOfPages: Int
        get() = dotViews.size
        set(value) {
            while (value > this.dotViews.size) {
                val dotView = DotView(context)
                // The layout params must exist before updateState runs, because it writes the
                // dot's size into them when not animating.
                dotView.layoutParams = LayoutParams(0, 0, 1f)
                setMargins(dotView)
                // A dot is created selected when its index equals currentPage. So
                // setCurrentPage(2) with no pages, followed by numberOfPages = 4, shows the third
                // dot selected.
                dotView.updateState(dotViews.size == currentPage, isHorizontal, false)
                addView(dotView, this.dotViews.size)
                dotViews.add(dotView)
            }
            // Dots are removed from the end and currentPage is left alone, so it may point past
            // the last dot; setCurrentPage then skips that index.
            while (dotViews.size > value && dotViews.isNotEmpty()) {
                val dotView = dotViews.last()
                removeView(dotView)
                dotViews.remove(dotView)
            }
        }

    var currentPage = 0
        private set
    /**
     * Each dot gets half of this value on both sides along the axis, so neighbours sit lineSpacing
     * apart; 5px becomes 2px per side after truncation.
     */
    private val lineSpacing: Float

    init {
        gravity = if (isHorizontal) Gravity.BOTTOM else Gravity.START
        lineSpacing = readLineSpacing(context, attrs)
    }

    private fun setMargins(dotView: DotView) {
        val layoutParams = dotView.layoutParams as? LayoutParams ?: return

        if (isHorizontal) {
            layoutParams.setMargins((lineSpacing / 2).toInt(), 0, (lineSpacing / 2).toInt(), 0)
        } else {
            layoutParams.setMargins(0, (lineSpacing / 2).toInt(), 0, (lineSpacing / 2).toInt())
        }
        dotView.layoutParams = layoutParams
    }

    private val isHorizontal: Boolean
        get() = this.orientation == HORIZONTAL

    /**
     * Deselects the previous dot before selecting the new one. A page outside 0 until
     * numberOfPages is still stored, but then no dot is selected.
     */
    fun setCurrentPage(page: Int, animate: Boolean) {
        val lastPage = currentPage
        if (lastPage in 0 until numberOfPages) {
            dotViews[lastPage].updateState(selected = false, isHorizontal, animate = animate)
        }
        currentPage = page
        if (currentPage in 0 until numberOfPages) {
            dotViews[currentPage].updateState(selected = true, isHorizontal, animate = animate)
        }
    }

    /**
     * Refreshes each dot without animation, because the shape of the selected line and the axis of
     * the margins both follow the orientation.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(orientation)
        gravity = if (isHorizontal) Gravity.BOTTOM else Gravity.START
        // The superclass constructor calls this before the dot list is initialized
        @Suppress("SENSELESS_COMPARISON")
        if (dotViews != null) {
            val numberOfPages = this.dotViews.size
            for (i in 0 until numberOfPages) {
                dotViews[i].updateState(i == currentPage, isHorizontal, false)
                setMargins(dotViews[i])
            }
            requestLayout()
        }
    }

    /**
     * A cell holding lineView, whose GradientDrawable background gets resized, rounded and
     * recoloured. The cast throws ClassCastException if the drawable is of another type.
     */
    private class DotView(context: Context) : FrameLayout(context) {
        private val lineView = View(context)
        private val background: GradientDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_circle_white) as GradientDrawable
        /**
         * Holds the state applied by the last updateState call; the next animation starts its
         * colour from it.
         */
        private var selected = false
        private var animatorSet: AnimatorSet? = null
        private val argbEvaluator = ArgbEvaluator()

        init {
            addView(lineView)
            lineView.background = background
            lineView.layoutParams = LayoutParams(0, 0)
        }

        /**
         * Horizontal and selected: the line's width is line_small and its height line_large.
         * Vertical swaps the two. Unselected: a dot_size square. The cell itself stays dot_size by
         * line_large, or line_large by dot_size when vertical, whatever the selection.
         */
        fun updateState(selected: Boolean, isHorizontal: Boolean, animate: Boolean) {
            animatorSet?.cancel()
            animatorSet = null

            val onDimension = if (isHorizontal) {
                R.dimen.line_page_view_line_small
            } else {
                R.dimen.line_page_view_line_large
            }

            val width = resources.getDimensionPixelOffset(
                if (selected) {
                    onDimension
                } else {
                    R.dimen.line_page_view_dot_size
                }
            )

            val height = resources.getDimensionPixelOffset(
                if (selected) {
                    when {
                        isHorizontal -> R.dimen.line_page_view_line_large
                        else -> R.dimen.line_page_view_line_small
                    }
                } else {
                    R.dimen.line_page_view_dot_size
                }
            )

            val radius = min(width, height).toFloat()
            val dimenWidth = resources.getDimensionPixelOffset(
                when {
                    isHorizontal -> R.dimen.line_page_view_dot_size
                    else -> R.dimen.line_page_view_line_large
                }
            )
            val dimenHeight = resources.getDimensionPixelOffset(
                when {
                    isHorizontal -> R.dimen.line_page_view_line_large
                    else -> R.dimen.line_page_view_dot_size
                }
            )
            val resColor = if (selected) R.color.superchargeRed else R.color.white
            val color = ResourcesCompat.getColor(resources, resColor, null)
            // Selected shows superchargeRed at full opacity; unselected shows white with the whole
            // cell at 0.85 alpha.
            val alpha = if (selected) 1f else 0.85f
            // Radius, line size, cell size, colour and alpha all animate together over 200 ms.
            // cornerRadius is animated by property name on the drawable.
            if (animate) {
                val animators = ArrayList<Animator>()
                animators.add(
                    ObjectAnimator.ofFloat(
                        background, "cornerRadius", background.cornerRadius, radius
                    )
                )
                animators.add(lineView.createWidthAnimation(width))
                animators.add(lineView.createHeightAnimation(height))
                animators.add(createWidthAnimation(dimenWidth))
                animators.add(createHeightAnimation(dimenHeight))
                // The start colour comes from the previously applied state, not from the colour on
                // screen, so an interrupted transition restarts its blend from that state's
                // colour.
                val fromColor =
                    ResourcesCompat.getColor(resources, if (this.selected) R.color.superchargeRed else R.color.white, null)
                // Animates a fraction from 0 to 1, which updateColor maps through ArgbEvaluator.
                val colorAnimator = ValueAnimator.ofFloat(0f, 1f)
                colorAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
                    updateColor(
                        fromColor,
                        color,
                        valueAnimator
                    )
                }
                animators.add(colorAnimator)
                animators.add(ObjectAnimator.ofFloat(this, "alpha", this.alpha, alpha))
                val set = AnimatorSet().apply {
                    duration = 200
                    playTogether(*animators.toTypedArray())
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Also runs after cancel, since cancelling an Animator still calls
                            // onAnimationEnd.
                            animatorSet = null
                        }
                    })
                }
                animatorSet = set
                set.start()
            } else {
                // Applies the targets at once; reassigning the layout params makes the views lay
                // out again.
                background.cornerRadius = radius
                var lp = lineView.layoutParams
                lp.width = width
                lp.height = height
                lineView.layoutParams = lp
                lp = layoutParams
                lp.width = dimenWidth
                lp.height = dimenHeight
                layoutParams = lp
                background.setColor(color)
                this.alpha = alpha
            }
            // Pins the line to the bottom of the cell when horizontal, or to the start when
            // vertical; this runs in both branches.
            val lineLp = lineView.layoutParams as FrameLayout.LayoutParams
            lineLp.gravity = if (isHorizontal) Gravity.BOTTOM else Gravity.START
            lineView.layoutParams = lineLp
            // Recorded last, after fromColor was read, so the next call blends from this state.
            this.selected = selected
        }

        private fun updateColor(fromColor: Int, toColor: Int, valueAnimator: ValueAnimator) {
            val fraction = valueAnimator.animatedValue as Float
            val color = argbEvaluator.evaluate(fraction, fromColor, toColor) as Int
            background.setColor(color)
        }
    }

    companion object {
        /**
         * Reads the dimension at index 0, defaulting to 0 so the dots touch. recycle runs even if
         * reading throws.
         */
        private fun readLineSpacing(context: Context, attrs: AttributeSet): Float {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LinePageView, 0, 0)
            return try {
                typedArray.getDimension(0, 0f)
            } finally {
                typedArray.recycle()
            }
        }
    }
}
