/*
 * Supplies AbstractVideoPlayer with a SoldavoVideoPlayerView bound to a SoldavoPlayer:
 * prepareContainer fills the container with a new view attached to the player, and
 * releasePlayerView detaches it again. playerView tracks the single attached view.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.view.ViewGroup
import android.widget.FrameLayout
import com.draravel.secondscreen.ui.components.views.SoldavoVideoPlayerView
import soldavo.player.SoldavoPlayer

class SoldavoVideoPlayer(val soldavoPlayer: SoldavoPlayer) : AbstractVideoPlayer() {
    private var playerView: SoldavoVideoPlayerView? = null

    /////////////////////////////
    // AbstractVideoPlayer callbacks
    /////////////////////////////

    override fun prepareContainer(container: FrameLayout, videoType: VideoController.VideoType) {
        // Rebuilds only when there is no view or it left this container. removeAllViews also
        // removes the spinner and indicator, which the base class then re-adds because they are no
        // longer children.
        if (playerView == null || container.indexOfChild(playerView) < 0) {
            container.removeAllViews()

            // Detach old view
            playerView?.let {
                // The old view is detached from the player before the new one is attached.
                soldavoPlayer.detachVideoPlayer(it)
                playerView = null
            }

            // Create, attach and display view
            SoldavoVideoPlayerView(container.context).also {
                container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                soldavoPlayer.attachVideoPlayer(it)
                playerView = it
            }
        }
    }

    override fun releasePlayerView() {
        playerView?.let {
            soldavoPlayer.detachVideoPlayer(it)
            playerView = null
        }
    }
}
