/*
 * Lists the four video-control tabs, maps each one to its title string resource and decides which
 * tabs apply to a given VideoController. tabsFor keeps the enum's declaration order and drops any
 * tab whose isAvailable check fails.
 */
package app.race.tabs

import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.controllers.video.VideoController
import org.koin.core.component.KoinComponent

enum class VideoTab : KoinComponent {
    RACE,
    HIGHLIGHT,
    CAMERA,
    LAYOUT;

    val titleRes get() = when (this) {
        RACE -> R.string.screens_content_race_video_controls_tab_race_title
        HIGHLIGHT -> R.string.screens_content_race_video_controls_tab_highlight_title
        CAMERA -> R.string.screens_content_race_video_controls_tab_camera_title
        LAYOUT -> R.string.screens_content_race_video_controls_tab_layout_title
    }

    fun isAvailable(videoController: VideoController) = when (this) {
        // RACE is offered only when the video is not live.
        RACE -> !videoController.isLive
        HIGHLIGHT -> videoController.highlights.isNotEmpty()
        CAMERA, LAYOUT -> true
    }

    companion object {
        /**
         * The result keeps declaration order. For example, a live video with no highlights yields
         * [CAMERA, LAYOUT].
         */
        fun tabsFor(videoController: VideoController) = values().filter { it.isAvailable(videoController) }
    }
}
