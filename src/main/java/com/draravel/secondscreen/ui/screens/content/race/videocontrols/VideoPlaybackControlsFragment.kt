/*
 * Shows the race video's transport controls: play and pause, a seek bar with time labels,
 * 15-second skip buttons, close, and a fullscreen toggle. They drive the VideoController taken
 * from the Engine and report each user action to the parent fragment through PlaybackListener.
 * Between onResume and onPause the fragment is registered as the controller's listener, so
 * playback, buffering, player and progress callbacks redraw the controls through updateControls
 * and updateProgress. The layout mode lives in the activity-scoped LayoutViewModel: the fullscreen
 * toggle writes it, and layoutObserver reads it back to choose the toggle's icon and visibility.
 * All view access goes through a nullable binding, which exists only between onCreateView and
 * onDestroyView.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.lifecycle.Observer
import base.BaseFragment
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoPlayer
import app.binding.FragmentVideoPlaybackControlsBinding
import app.result.formatVideoTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import syvator.LayoutViewModel
import ui.RaceViewingConfiguration
import app.ui.util.isTabletOrTv
import app.ui.util.observeOnce

class VideoPlaybackControlsFragment : BaseFragment(), VideoController.VideoListener,
    SeekBar.OnSeekBarChangeListener {

    companion object {
        /**
         * Written as the fullscreen toggle's visibility when it should not show, and compared
         * against to decide where the fast-forward button is anchored.
         */
        const val GONE = 0x08
    }

    /**
     * Implemented by the parent fragment to hear about user actions on these controls.
     */
    interface PlaybackListener {
        fun onControlsChanged()
        fun onCloseRequested()
    }

    /**
     * Set to null in onDestroyView, so every use is null-safe and does nothing once the view is
     * gone.
     */
    private var binding: FragmentVideoPlaybackControlsBinding? = null
    /**
     * Resolved lazily without synchronisation, so it should only be touched from the main thread.
     */
    private val engine: Engine by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Read from the engine once on first use; later changes to engine.getCurrentController() are not
     * seen here.
     */
    private val videoController: VideoController? by lazy { engine.getCurrentController() }

    /**
     * Forces the first applyLayoutState call to apply its value, even when that value equals the
     * BASIC default.
     */
    private var layoutAppliedState = false

    private val viewModel: LayoutViewModel by activityViewModel()
    private val layoutObserver = Observer<RaceViewingConfiguration> {
        applyLayoutState(it)
    }

    /**
     * Any value other than VIDEO_ONLY or LANDSCAPE_DATA_AND_VIDEO hides the fullscreen toggle and
     * makes it do nothing.
     */
    private var layoutState = RaceViewingConfiguration.BASIC

    /**
     * True while the user drags the seek bar; controller progress then leaves the bar and labels
     * alone, so the thumb does not jump under the finger.
     */
    private var isSeeking = false

    /**
     * Null when the parent fragment isn't a PlaybackListener, so notifications are then skipped.
     */
    private val listener
        get() = (parentFragment as? PlaybackListener)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoPlaybackControlsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Draws the controls once from the controller's current state, because callbacks only start
     * arriving after onResume registers the listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateControls()
        updateProgress(videoController?.currentPosition(), videoController?.duration())

        binding?.exitRaceButton?.setOnClickListener(this::onCloseClick)
        binding?.videoPlaybackPlayButton?.setOnClickListener(this::onPlayClick)
        binding?.videoPlaybackPauseButton?.setOnClickListener(this::onPauseClick)
        binding?.videoPlaybackSeekBar?.setOnSeekBarChangeListener(this)
        binding?.videoPlaybackRewindButton?.setOnClickListener(this::onSeekBackwardClick)
        binding?.videoPlaybackFastForwardButton?.setOnClickListener(this::onSeekForwardClick)
        binding?.videoPlaybackFullscreenToggleButton?.setOnClickListener(this::onFullscreenToggleClick)
    }

    override fun onPlaybackStateChanged(videoState: VideoController.PlaybackState) {
        updateControls()
    }

    override fun onOverlayVisibilityChanged(visible: Boolean, videoType: VideoController.VideoType) {
        updateControls()
    }

    override fun onPlayerDetached(player: VideoPlayer, videoType: VideoController.VideoType) {
        updateControls()
    }

    override fun onPause() {
        super.onPause()

        videoController?.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.layoutMode.observeOnce(this, layoutObserver)

        // The listener added here is removed in onPause.
        videoController?.addListener(this)
    }

    /**
     * User drags only update the labels and notify the parent; the actual seek happens once, on
     * release, in onStopTrackingTouch.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            binding?.videoPlaybackSeekBar?.let {
                updateTimeLabels(progress.toLong(), it.max.toLong())
            }
            listener?.onControlsChanged()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSeeking = false

        // Progress is in milliseconds, because updateProgress sets the bar's max to the video
        // length in milliseconds.
        val position = binding?.videoPlaybackSeekBar?.progress?.toLong()

        if (position != null) {
            videoController?.seekTo(position)
        }
    }

    override fun onPlayerReady(player: VideoPlayer, videoType: VideoController.VideoType) {
        updateControls()
    }

    // Play and pause are hidden while a player buffers, so they show again when one stops.
    override fun onBufferingChanged(isBuffering: Boolean, videoType: VideoController.VideoType) {
        updateControls()
    }

    /**
     * Shows at most one of play and pause. While any video type is buffering, both are hidden.
     * Otherwise play shows only when some type has a player and the state is PAUSED, and pause
     * only when some type has a player and the state is PLAYING. Every other state hides both.
     */
    private fun updateControls() {
        val videoController = videoController ?: return
        var displayPlayButton = false
        var displayPauseButton = false

        if (VideoController.VideoType.values().none(videoController::isBuffering)) {
            val prepared = VideoController.VideoType.values().any { videoController.playerFor(it) != null }
            displayPlayButton = (prepared &&
                    videoController.playbackState == VideoController.PlaybackState.PAUSED)
            displayPauseButton = (prepared &&
                    videoController.playbackState == VideoController.PlaybackState.PLAYING)
        }

        // Before the focused button is hidden, focus moves to the one taking its place, so D-pad
        // users keep focus. isFocusable is set first because an earlier call may have made that
        // button unfocusable, and requestFocus does not work on an unfocusable view.
        if (displayPlayButton && binding?.videoPlaybackPauseButton?.isFocused == true) {
            binding?.videoPlaybackPlayButton?.isFocusable = true
            binding?.videoPlaybackPlayButton?.requestFocus()
        }

        if (displayPauseButton && binding?.videoPlaybackPlayButton?.isFocused == true) {
            binding?.videoPlaybackPauseButton?.isFocusable = true
            binding?.videoPlaybackPauseButton?.requestFocus()
        }

        // Hidden buttons are INVISIBLE, not gone, so their slot in the layout is kept, and they
        // are also made unclickable and unfocusable.
        binding?.videoPlaybackPlayButton?.isClickable = displayPlayButton
        binding?.videoPlaybackPlayButton?.isFocusable = displayPlayButton

        binding?.videoPlaybackPauseButton?.isClickable = displayPauseButton
        binding?.videoPlaybackPauseButton?.isFocusable = displayPauseButton

        binding?.videoPlaybackPlayButton?.visibility =
            if (displayPlayButton) View.VISIBLE else View.INVISIBLE
        binding?.videoPlaybackPauseButton?.visibility =
            if (displayPauseButton) View.VISIBLE else View.INVISIBLE
    }

    override fun onProgress(position: Long, duration: Long) {
        updateProgress(position, duration)
    }

    private fun updateTimeLabels(currentTimeMs: Long, lengthMs: Long) {
        val context = context ?: return

        binding?.videoPlaybackCurrentTime?.text = currentTimeMs.formatVideoTime(context)
        binding?.videoPlaybackLength?.text = lengthMs.formatVideoTime(context)
    }

    /**
     * The seek controls show only when the controller is seekable and both values are known. The
     * values are written only when the user isn't dragging, but visibility is applied either way.
     */
    private fun updateProgress(currentTimeMs: Long?, lengthMs: Long?) {
        val canUpdate = videoController?.isSeekable == true &&
                currentTimeMs != null &&
                lengthMs != null
        if (canUpdate && !isSeeking) {
            binding?.videoPlaybackSeekBar?.max = lengthMs!!.toInt()
            binding?.videoPlaybackSeekBar?.progress = currentTimeMs!!.toInt()

            updateTimeLabels(currentTimeMs!!, lengthMs!!)
        }
        val visibility = if (canUpdate) View.VISIBLE else View.INVISIBLE
        listOf(
            binding?.videoPlaybackSeekBar,
            binding?.videoPlaybackCurrentTime,
            binding?.videoPlaybackLength,
            binding?.videoPlaybackRewindButton,
            binding?.videoPlaybackFastForwardButton
        ).forEach {
            it?.visibility = visibility
        }
        // This must run after the visibility loop above, because the fullscreen toggle copies the
        // seek bar's visibility.
        updateFullscreenButton()
    }

    // Moves the position by 15 seconds, kept within the bounds of the video
    private fun seekBy(forward: Boolean) {
        val videoController = videoController ?: return
        val position = videoController.currentPosition() ?: return
        val duration = videoController.duration() ?: return
        val orientation = if (forward) 1.toLong() else (-1).toLong()
        // Worked example: at 10000 ms, going back gives -5000, which is clamped to 0. At 50000 ms
        // in a 60000 ms video, going forward gives 65000, which is clamped to 60000.
        val updatedPosition = (position + (orientation * 15000)).coerceAtLeast(0)
            .coerceAtMost(duration)

        // The bar is updated right away, so the new position shows before the controller reports
        // progress.
        updateProgress(updatedPosition, duration)
        videoController.seekTo(updatedPosition)
    }

    private fun play() {
        videoController?.play()
        listener?.onControlsChanged()
    }

    private fun pause() {
        videoController?.pause()
        listener?.onControlsChanged()
    }

    private fun seekBackward() {
        seekBy(false)
        listener?.onControlsChanged()
    }

    private fun seekForward() {
        seekBy(true)
        listener?.onControlsChanged()
    }

    private fun notifyClose() {
        listener?.onCloseRequested()
    }

    /**
     * Only the view model's value is set here; layoutState itself changes only through
     * applyLayoutState.
     */
    private fun toggleLayout() {
        when (layoutState) {
            RaceViewingConfiguration.VIDEO_ONLY -> {
                viewModel.layoutMode.value = RaceViewingConfiguration.LANDSCAPE_DATA_AND_VIDEO
            }
            RaceViewingConfiguration.LANDSCAPE_DATA_AND_VIDEO -> {
                viewModel.layoutMode.value = RaceViewingConfiguration.VIDEO_ONLY
            }
            else -> {}
        }
    }

    /**
     * On tablets and TVs, the toggle copies the seek bar's visibility and shows an exit icon in
     * VIDEO_ONLY or an enter icon in LANDSCAPE_DATA_AND_VIDEO. In every other case it uses GONE
     * with image resource 0.
     */
    private fun updateFullscreenButton() {
        val visibility = if (context?.isTabletOrTv() == true) {
            when (layoutState) {
                RaceViewingConfiguration.VIDEO_ONLY -> {
                    binding?.videoPlaybackSeekBar?.let {
                        Pair(
                            it.visibility,
                            R.drawable.ic_fullscreen_exit
                        )
                    } ?: Pair(GONE, 0)
                }
                RaceViewingConfiguration.LANDSCAPE_DATA_AND_VIDEO -> {
                    binding?.videoPlaybackSeekBar?.let {
                        Pair(it.visibility, R.drawable.ic_fullscreen)
                    } ?: Pair(GONE, 0)
                }
                else -> Pair(GONE, 0)
            }
        } else {
            Pair(GONE, 0)
        }

        binding?.videoPlaybackFullscreenToggleButton?.visibility = visibility.first
        binding?.videoPlaybackFullscreenToggleButtonImage?.setImageResource(visibility.second)

        // When the toggle is GONE, fast-forward is pinned to the parent's end. Otherwise it sits
        // just before the toggle, even while the toggle is only INVISIBLE. The params are assigned
        // back so the layout is redone.
        binding?.videoPlaybackFastForwardButton?.layoutParams =
            (binding?.videoPlaybackFastForwardButton?.layoutParams as? RelativeLayout.LayoutParams)?.also {
                if (visibility.first == GONE) {
                    it.removeRule(RelativeLayout.START_OF)
                    it.addRule(RelativeLayout.ALIGN_PARENT_END)
                } else {
                    it.addRule(
                        RelativeLayout.START_OF,
                        R.id.video_playback_fullscreen_toggle_button
                    )
                    it.removeRule(RelativeLayout.ALIGN_PARENT_END)
                }
            }
    }

    /**
     * Skips the redraw when the mode is unchanged, except on the first call.
     */
    private fun applyLayoutState(value: RaceViewingConfiguration) {
        if (layoutState != value || !layoutAppliedState) {
            layoutState = value
            updateFullscreenButton()
            layoutAppliedState = true
        }
    }

    private fun onCloseClick(view: View) {
        notifyClose()
    }

    private fun onPauseClick(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        pause()
    }

    private fun onPlayClick(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        play()
    }

    private fun onSeekBackwardClick(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        seekBackward()
    }

    private fun onSeekForwardClick(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        seekForward()
    }

    private fun onFullscreenToggleClick(view: View) {
        toggleLayout()
    }
}
