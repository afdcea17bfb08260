package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import base.BaseFragment

/**
 * Base fragment for video sub controls
 */
abstract class VideoSubControlBaseFragment : BaseFragment() {

    /**
     * Implemented by each host listener so it learns which sub control's list the user began
     * dragging.
     */
    interface ScrollListener {
        fun onUserScroll(fragment: VideoSubControlBaseFragment)
    }

}
