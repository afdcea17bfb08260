package com.draravel.secondscreen.engine.controllers.video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ui.c_2
import v7.b1_2

class ExoVideoPlayer(
        val exoPlayer: b1_2,
        private val trackSelector: z8.c_2
) : AbstractVideoPlayer(),
        DefaultLifecycleObserver,
        View.OnLayoutChangeListener {

    private var playerView: c_2? = null

    /**
     * The checks in D/c0 and in g/t are complementary, so for any value of d9.d0_2.a exactly one
     * callback of each pair reaches the player view.
     */
    override fun D(owner: LifecycleOwner) {
        if (d9.d0_2.a > 23) {
            playerView?.B()
        }
    }

    override fun c0(owner: LifecycleOwner) {
        if (d9.d0_2.a > 23) {
            playerView?.C()
        }
    }

    override fun g(owner: LifecycleOwner) {
        // This pair covers values of 23 and below, the range the D/c0 pair leaves out.
        if (d9.d0_2.a <= 23) {
            playerView?.C()
        }
    }

    override fun t(owner: LifecycleOwner) {
        if (d9.d0_2.a <= 23) {
            playerView?.B()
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
        // Each layout change passes the view's current width and height to the track selector. A
        // null view leaves the parameters unchanged.
        view?.also {
            val parameters = trackSelector.l()
                .e(it.width, it.height, true)
                .a()
            trackSelector.K(parameters)
        }
    }

    override fun prepareContainer(container: FrameLayout, videoType: VideoController.VideoType) {
        // The existing view is reused only while it is still a child of this container. Otherwise
        // the container is emptied and a fresh view takes its place.
        if (playerView == null || container.indexOfChild(playerView) < 0) {
            container.removeAllViews()

            playerView = c_2(container.context).apply {
                addOnLayoutChangeListener(this@ExoVideoPlayer)
                player = exoPlayer
                useController = false
            }

            container.addView(
                playerView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            (container.context as? LifecycleOwner)?.lifecycle?.a(this)
        }
    }

    override fun releasePlayerView() {
        // Calling this again does nothing, because playerView is null. exoPlayer is only detached
        // here and stays usable for the next prepareContainer.
        playerView?.also {
            (it.context as? LifecycleOwner)?.lifecycle?.d(this)
            it.player = null
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeOnLayoutChangeListener(this)

            playerView = null
        }
    }
}
