/*
 * Looks up a channel or replay stream by id, reading each candidate's id through its video-item
 * wrapper.
 */
package app.replay.soldavo

import com.draravel.secondscreen.engine.contentfulapi.model.RaceReplayStream
import com.draravel.secondscreen.engine.controllers.video.ChannelVideoItem
import com.draravel.secondscreen.engine.controllers.video.ReplayVideoItem
import soldavo.player.SoldavoChannel

/**
 * Scans in order and returns the first match; an empty list or no match gives null.
 */
fun List<SoldavoChannel>.findStreamById(streamId: String): SoldavoChannel? {
    for (stream in this) {
        val channelItem = ChannelVideoItem(stream)
        if (channelItem.streamId == streamId)
            return stream
    }
    return null
}

fun List<RaceReplayStream>.findReplayStreamById(streamId: String): RaceReplayStream? {
    for (stream in this) {
        val channelItem = ReplayVideoItem(stream)
        if (channelItem.streamId == streamId)
            return stream
    }
    return null
}
