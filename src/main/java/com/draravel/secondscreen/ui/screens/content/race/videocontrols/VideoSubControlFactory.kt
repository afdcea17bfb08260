/*
 * Maps a video tab to the fragment that fills its sub-control area.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import androidx.fragment.app.Fragment
import com.draravel.secondscreen.engine.controllers.video.VideoController
import app.race.tabs.VideoTab

fun createVideoSubControl(tab: VideoTab, videoType: VideoController.VideoType): Fragment {
    return tab.createSubControl(videoType)
}

/**
 * The when has no else branch, so every VideoTab value needs its own case; only CAMERA uses
 * videoType, and the other fragments are built without arguments.
 */
private fun VideoTab.createSubControl(videoType: VideoController.VideoType): Fragment {
    return when (this) {
        VideoTab.RACE -> VideoSubControlRaceFragment()
        VideoTab.CAMERA -> VideoSubControlCameraFragment.create(videoType)
        VideoTab.LAYOUT -> VideoSubControlLayoutFragment()
        VideoTab.HIGHLIGHT -> VideoSubControlHighlightFragment()
    }
}
