/*
 * Hosts an ExoPlayer inside a PlayerView that it builds into a given FrameLayout. It ties that
 * view to the host's lifecycle and feeds the view's size to the track selector. prepareContainer
 * creates the view, attaches the player, and registers this object as layout listener and
 * lifecycle observer; releasePlayerView undoes each of those steps. The lifecycle callbacks only
 * forward pause and resume to the current view, and do nothing while there is none.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util

class ExoVideoPlayer(
        val exoPlayer: SimpleExoPlayer,
        private val trackSelector: DefaultTrackSelector
) : AbstractVideoPlayer(),
        DefaultLifecycleObserver,
        View.OnLayoutChangeListener {

    /**
     * Null until prepareContainer builds a view, and null again after releasePlayerView.
     */
    private var playerView: PlayerView? = null

    /**
     * The checks in onStop/onStart and in onResume/onPause are complementary, so for any value of
     * Util.SDK_INT exactly one callback of each pair reaches the player view.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (Util.SDK_INT > 23) {
            playerView?.onPause()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (Util.SDK_INT > 23) {
            playerView?.onResume()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // This pair covers values of 23 and below, the range the onStop/onStart pair leaves out.
        if (Util.SDK_INT <= 23) {
            playerView?.onResume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (Util.SDK_INT <= 23) {
            playerView?.onPause()
        }
    }

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view?.also {
            // Uses the view's current size on every layout pass, so track selection is limited to
            // what the view can show. The true flag allows for orientation changes.
            val parameters = trackSelector.buildUponParameters()
                .setViewportSize(it.width, it.height, true)
                .build()
            trackSelector.setParameters(parameters)
        }
    }

    override fun prepareContainer(container: FrameLayout, videoType: VideoController.VideoType) {
        // Rebuilds only when there is no view or the view sits in another container, so repeated
        // calls for the same container keep the existing view.
        if (playerView == null || container.indexOfChild(playerView) < 0) {
            releasePlayerView()
            // Drops every other child as well, leaving the new player view as the container's only
            // child.
            container.removeAllViews()

            playerView = PlayerView(container.context).apply {
                addOnLayoutChangeListener(this@ExoVideoPlayer)
                player = exoPlayer
                useController = false
            }

            container.addView(
                playerView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            (container.context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        }
    }

    override fun releasePlayerView() {
        playerView?.also {
            (it.context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
            // Detaches the player without releasing it, so exoPlayer can be attached to a view
            // built later.
            it.player = null
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeOnLayoutChangeListener(this)

            playerView = null
        }
    }
}
