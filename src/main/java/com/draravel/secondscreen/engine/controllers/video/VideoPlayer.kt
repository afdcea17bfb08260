/*
 * Binds a player to a FrameLayout, the VideoType slot it shows, and its controller.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.widget.FrameLayout

interface VideoPlayer {

    fun attach(container: FrameLayout, videoType: VideoController.VideoType, videoController: VideoController)

}
