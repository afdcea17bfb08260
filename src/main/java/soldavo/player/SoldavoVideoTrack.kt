/*
 * Describes a video track by its VideoController.VideoType alone.
 */
package soldavo.player

import com.draravel.secondscreen.engine.controllers.video.VideoController

data class SoldavoVideoTrack(val videoType: VideoController.VideoType)
