package app.drawer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import app.binding.DrawerBinding
import base.BaseFragment
import com.draravel.secondscreen.R

/**
 * [BaseFragment] implementation that provides with drawer animations with gesture.
 */
abstract class DrawerFragment : BaseFragment() {
    companion object DrawerFragmentHelper {
        /**
         * Slides in from the bottom and is added to the back stack under `tag`, so `dismiss()`
         * pops it with the slide-out animation.
         */
        fun show(manager: FragmentManager, fragment: DrawerFragment, tag: String) {
            manager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_bottom, 0, 0, R.anim.slide_out_bottom)
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(tag)
                    .commit()
        }
    }

    /**
     * [DrawerBinding] instance of this fragment.
     */
    private lateinit var binding: DrawerBinding

    /**
     * Raw screen coordinates are used because the view itself moves; view-relative `y` would shift
     * with every translation.
     */
    private var lastRawY = 0.0f
    /**
     * Change in raw Y from the last move event only; positive means downward. It is read on
     * release as a flick speed.
     */
    private var lastDeltaY = 0.0f

    private var returnAnimator: AnimatorSet? = null

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        private val hitRect = Rect()

        // Returning true lets the detector go on tracking the gesture so taps can be detected.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Dismisses this fragment if user has tapped outside the drawer itself.
            binding.drawerContainer?.getHitRect(hitRect)
            // If the container is null the rect keeps its previous bounds (initially empty), so
            // the tap counts as outside and dismisses.
            if (!hitRect.contains(e.x.toInt(), e.y.toInt())) {
                dismiss()
                return true
            }
            return false
        }
    }

    private val gestureDetector = GestureDetector(context, gestureListener)

    /**
     * Inflates contents of the drawer. Will be called with [binding] ready to use and
     * view hierarchy containing the container to be populated.
     *
     * @param inflater layout inflater instance.
     * @param container Container to place the contents to.
     * @param savedInstanceState Instance state, if any.
     */
    abstract fun inflateContents(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DrawerBinding.inflate(inflater, container, false)
        inflateContents(inflater, binding.drawerContents, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnTouchListener { view, motionEvent -> onTouch(view, motionEvent) }
    }

    /**
     * Pops this fragment from the back stack.
     */
    fun dismiss() {
        fragmentManager?.popBackStack()
    }

    /**
     * Event handler for touches over this fragment.
     */
    private fun onTouch(view: View, event: MotionEvent): Boolean {
        // The detector sees every event before drag handling, including the early return on
        // ACTION_UP.
        gestureDetector.onTouchEvent(event)

        val height: Float? = binding.drawerContainer?.height?.toFloat()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a running return animation so the drag continues from the drawer's current
                // position.
                returnAnimator?.cancel()
                returnAnimator = null

                lastRawY = event.rawY
                lastDeltaY = 0.0f
            }
            MotionEvent.ACTION_UP -> {
                val drawerContainer = binding.drawerContainer ?: return true
                val target = 0 // Drawer is returned to its initial position after user has released it.
                // Dismiss if the last move went down and the drawer is past half its height (800
                // px high: translation above 400), or if the last move alone exceeded the flick
                // threshold. The threshold applies whatever the position.
                if ((lastDeltaY > 0.0f && view.translationY > drawerContainer.height / 2) || lastDeltaY > resources.getDimension(R.dimen.drawer_velocity_threshold)) {
                    // User has released the drawer while swiping down: dismiss it.
                    dismiss()
                } else {
                    // User cancelled swiping down. Animate back to the starting position.
                    val animators = arrayListOf<Animator>()
                    animators.add(ObjectAnimator.ofFloat(view, "translationY", *floatArrayOf(view.translationY, target.toFloat())))

                    val animatorSet = AnimatorSet().apply {
                        // The return takes time proportional to distance. For example, 300 px at a
                        // velocity dimension of 2 gives 150 ms.
                        duration = (Math.abs(target - view.translationY) / resources.getDimension(R.dimen.drawer_return_velocity)).toLong()
                        playTogether(*animators.toTypedArray())
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // Cleared so a later touch-down does not cancel a finished
                                // animator.
                                returnAnimator = null
                            }
                        })
                    }
                    returnAnimator = animatorSet
                    animatorSet.start()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val currentYDelta = event.rawY
                val delta = currentYDelta - lastRawY

                // Move the drawer by displacement distance of touch point.
                if (height != null) {
                    // The drawer cannot go above its resting place or beyond its own height. For
                    // example, at 780 with delta 40 and height 800 it stops at 800.
                    val newY = MathUtils.clamp(view.translationY + delta, 0.0f, height)
                    view.translationY = newY
                }

                // Updated on every move so each delta is incremental, not measured from
                // touch-down.
                lastRawY = event.rawY
                lastDeltaY = delta
            }
        }
        // Consuming every event keeps the gesture coming to this view and away from views beneath
        // it.
        return true // Return true to consume this touch event.
    }
}
