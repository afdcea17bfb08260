/*
 * Binds a video output to a FrameLayout for one VideoType slot. attach keeps the container, slot
 * and controller, lets the subclass place its view through prepareContainer, adds a centered
 * spinner and a bottom-start StreamIndicatorView, then joins the controller's listeners. Callbacks
 * for the same slot show or hide the spinner, reset the container's horizontal offset and show the
 * slot's stream on the indicator, which fades out after ten seconds. A horizontal drag slides the
 * view, and lifting the finger switches the slot to the previous or next stream in the
 * controller's list. The container is held weakly, so steps that reach it do nothing once it is
 * gone.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import app.result.indexOfFirstOrNull
import app.stream.StreamIndicatorView
import app.ui.util.childViews
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.views.SoldavoVideoPlayerView
import java.lang.ref.WeakReference

abstract class AbstractVideoPlayer : VideoPlayer, VideoController.VideoListener {
    /**
     * Weak, so this player never keeps the layout alive; every use goes through get() and skips on
     * null.
     */
    private var containerRef: WeakReference<FrameLayout>? = null
    /**
     * Set to null by detach, which makes every callback's slot comparison fail and makes onTouch
     * return early.
     */
    private var videoType: VideoController.VideoType? = null
    private var spinner: ProgressBar? = null
    private var controls: StreamIndicatorView? = null
    private var videoController: VideoController? = null



    /**
     * prepareContainer runs first because a subclass may clear the container, as
     * SoldavoVideoPlayer does with removeAllViews; the spinner and indicator are added after it
     * and stay above the player view.
     */
    override fun attach(container: FrameLayout, videoType: VideoController.VideoType, videoController: VideoController) {
        this.containerRef = WeakReference(container)
        this.videoType = videoType
        this.videoController = videoController

        prepareContainer(container, videoType)
        addSpinner(container)
        // The spinner starts out matching whether the controller reports this slot as active.
        if(videoController.isActive(videoType)) {
            showSpinner()
        } else {
            hideSpinner()
        }
        addControls(container)

        // Re-register as listener once the container handles its queued messages
        container.post {
            // Skips the registration if detach ran or a newer attach bound another controller
            // before the posted block ran. Removing before adding keeps repeated attaches from
            // stacking entries.
            if (this.videoType == null || this.videoController !== videoController) return@post
            videoController.removeListener(this)
            videoController.addListener(this)
        }

        // With a SoldavoVideoPlayerView present, touches arrive through that view, and
        // shouldUseContainer makes drags move the whole container. Otherwise the container handles
        // touches itself.
        container.childViews.firstOrNull { it is SoldavoVideoPlayerView }?.let {
            (it as SoldavoVideoPlayerView).setSwipeListener(
                ContainerTouchListener(container.context, true))
        } ?: container.setOnTouchListener(ContainerTouchListener(container.context))
    }

    override fun onOverlayVisibilityChanged(visible: Boolean, videoType: VideoController.VideoType) {
        // Listeners are shared across slots, so events for other VideoTypes are ignored.
        if (videoType == this.videoType) {
            if (visible) {
                showSpinner()
            } else {
                hideSpinner()
            }
        }
    }

    override fun onPlayerDetached(player: VideoPlayer, videoType: VideoController.VideoType) {
        if (videoType == this.videoType) {
            // Snaps the offset back without animation and fades the container in again, undoing
            // the fade-out started when a swipe switched streams.
            resetTranslation()
            // Null when the controller has no stream id for the slot or that id is not in its
            // stream list; the indicator is then hidden instead of filled.
            val stream = videoController?.streamFor(videoType)
            stream?.let {
                applyStream(it)
            } ?: hideControls()
        }
    }

    /**
     * Open so subclasses can add teardown. Only the container's touch listener is cleared here;
     * the controller reference stays set.
     */
    open fun detach() {
        containerRef?.get()?.setOnTouchListener(null)
        videoType = null
        hideControls()
        releasePlayerView()

        videoController?.removeListener(this)
    }

    override fun onError(error: Throwable, videoType: VideoController.VideoType) {
        // Clears any offset left by a drag and fades the container back in.
        resetTranslation()
    }

    /////////////////////////////
    // Utility functions
    /////////////////////////////

    abstract fun prepareContainer(container: FrameLayout, videoType: VideoController.VideoType)
    /**
     * Called by detach after the indicator is hidden, to drop the subclass's player view.
     */
    abstract fun releasePlayerView()

    private fun showSpinner() {
        spinner?.let {
            // Raises the spinner above views added after it, such as the indicator.
            it.bringToFront()
            it.visibility = View.VISIBLE
        }
    }

    private fun hideSpinner() {
        spinner?.let {
            it.visibility = HIDDEN_VISIBILITY
        }
    }

    //////////////////////////////
    // Helper methods
    //////////////////////////////

    private fun addSpinner(layout: FrameLayout) {
        // A new spinner is made when none exists or the old one is no longer a child of this
        // layout, for example after prepareContainer emptied it or on attach to another container.
        if (spinner == null || layout.indexOfChild(spinner) < 0) {
            spinner = ProgressBar(layout.context).also {
                it.isIndeterminate = true
                it.indeterminateTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(layout.context.resources, R.color.white, null))
                it.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP

                layout.addView(it, FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                ))
            }
        }
    }

    private fun addControls(layout: FrameLayout) {
        // Same rebuild rule as addSpinner, applied to the stream indicator.
        if (controls == null || layout.indexOfChild(controls) < 0) {
            controls = StreamIndicatorView(layout.context).also {
                layout.addView(it, FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    (Gravity.START or Gravity.BOTTOM)
                ))
            }
        }
    }

    private fun hideControls() {
        controls?.fadeOut()
        // Drops the pending timed hide, which is no longer needed.
        cancelHide()
    }

    /**
     * Animated over 200 ms after a tap or a drag that keeps the same stream; instant on callbacks.
     * Both paths also fade the container in.
     */
    private fun resetTranslation(animated: Boolean = false) {
        containerRef?.get()?.let {
            if (animated) {
                ObjectAnimator.ofFloat(it, "translationX", 0f)
                    .also { anim ->
                        anim.duration = 200L
                        anim.start()
                    }
            } else {
                it.translationX = 0F
            }
            it.fadeIn()
        }
    }

    /**
     * Kept as one instance so removeCallbacks can find and cancel the posted runnable.
     */
    private val hideRunnable = Runnable { hideControls() }

    private fun cancelHide() {
        containerRef?.get()?.removeCallbacks(hideRunnable)
    }

    private fun scheduleHide() {
        // Cancelling first leaves a single pending hide, so the indicator fades 10_000 ms after
        // the latest applyStream rather than the first.
        cancelHide()
        containerRef?.get()?.postDelayed(hideRunnable, 10_000)
    }


    /**
     * Shows the stream on the indicator and restarts the ten-second hide timer.
     */
    private fun applyStream(stream: VideoStream) {
        controls?.let {
            it.videoStream = stream
            it.fadeIn()
        }
        scheduleHide()
    }

    //////////////////////////////
    // Touch Detector
    //////////////////////////////

    inner class ContainerTouchListener(context: Context, private val shouldUseContainer: Boolean = false) : View.OnTouchListener {
        private var touchStartX = 0f
        /**
         * Positive when the finger moved left of its start, negative when it moved right.
         */
        private var dragOffset = 0f
        /**
         * Set by a single tap and cleared by the next down.
         */
        private var tapped = false
        /**
         * Marks that this gesture already ended its swipe, so later moves and lifts are ignored.
         */
        private var swipeEnded = false

        private val gestureListener = object : SimpleOnGestureListener() {
            // Returning false makes the detector report ACTION_DOWN as unhandled, so onTouch still
            // records the start position.
            override fun onDown(event: MotionEvent): Boolean {
                tapped = false
                return false
            }

            // A true result makes onTouch return early on this ACTION_UP, so a tap never reaches
            // the stream-switch branch.
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                tapped = true
                resetTranslation(true)
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // tapped is normally false during a drag, so scrolls fall through to the manual
                // drag handling.
                return tapped
            }
        }

        private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Consumed gestures, mainly taps, end here; with shouldUseContainer the tap is
            // forwarded as a click on the container.
            if (gestureDetector.onTouchEvent(event)) {
                if(shouldUseContainer) containerRef?.get()?.performClick()
                return false
            }
            val container = containerRef?.get() ?: return false
            val type = videoType ?: return false
            val controller = videoController ?: return false
            // Masking strips the pointer index bits, so ACTION_POINTER_UP matches for any finger.
            when (event.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x
                    dragOffset = 0f
                    swipeEnded = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (swipeEnded) return false
                    val moveView = if(shouldUseContainer) container else view

                    // Local x already includes the view's current translation, so subtracting it
                    // yields the finger's distance from its start. Example: down at 500, finger
                    // moved to 250 with translation 0 gives dragOffset 250 and translation -250;
                    // the next event reports x 500 at the same spot, and 500 - 500 - (-250) keeps
                    // 250.
                    dragOffset = touchStartX - event.x - moveView.translationX
                    moveView.translationX = -dragOffset
                    return false
                }
                // Lifting a second finger ends the swipe the same way as lifting the last one, and a
                // swipe ends only once.
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                    if (swipeEnded) return true
                    swipeEnded = true
                    // newIndex stays null when the slot has no stream or its id is not in the
                    // list, which also keeps the modulo from dividing by zero on an empty list.
                    val currentSource = controller.streamFor(type)
                    val currentIndex = controller.streams.indexOfFirstOrNull {
                        it.streamId == currentSource?.streamId
                    }
                    val newIndex = if (currentSource != null && currentIndex != null) {
                        val size = controller.streams.size
                        when {
                            // Drags over 200 pixels pick a neighbour, and the modulo wraps the
                            // index. Example: 3 streams, current index 0 and dragOffset -250 give
                            // -1, and (-1 + 3) % 3 = 2, the last stream.
                            dragOffset < -200 -> currentIndex - 1
                            dragOffset > 200 -> currentIndex + 1
                            else -> currentIndex
                        }.let { (it + size) % size }
                    } else {
                        null
                    }
                    if (newIndex == null || newIndex == currentIndex) {
                        // No change of stream: the view slides back to offset zero.
                        resetTranslation(true)
                        if(tapped) {
                            return false
                        }
                    } else {
                        // The container stays faded until onPlayerDetached or onError calls
                        // resetTranslation, which fades it in and clears the offset.
                        container.fadeOut()
                        controller.switchStream(controller.streams[newIndex], type)
                    }
                    return true
                }
            }
            return false
        }
    }

    companion object {
        /**
         * GONE, so a hidden spinner takes no layout space.
         */
        private const val HIDDEN_VISIBILITY = View.GONE
    }
}
