/*
 * Adapts a race replay stream to VideoStream by forwarding its fields and mapping its type. The
 * thumbnail image is the icon when present, and the placeholder is used otherwise.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.widget.ImageView
import com.draravel.secondscreen.engine.contentfulapi.model.RaceReplayStream
import com.draravel.secondscreen.engine.controllers.video.VideoStream.StreamKind
import images.ImageLoader

class ReplayVideoItem(private val stream: RaceReplayStream) : VideoStream {

    override fun setIconInto(imageView: ImageView) {
        stream.thumbnailImage?.run {
            ImageLoader.loadAsset(imageView, this)
        } ?: ImageLoader.loadPlaceholder(imageView, iconResource)
    }

    override val name: String
        get() = stream.name
    /**
     * url carries the country code and streamId the stream's URL, the same roles ChannelVideoItem
     * gives to boat codes and channel ids.
     */
    override val url: String?
        get() = stream.countryCode
    override val streamId: String
        get() = stream.url
    override val kind: StreamKind
        get() = when (stream.type) {
            RaceReplayStream.StreamType.WORLD_FEED -> StreamKind.WORLD_FEED
            RaceReplayStream.StreamType.UMPAPP -> StreamKind.UMPAPP
            RaceReplayStream.StreamType.BOAT -> StreamKind.BOAT
            // Audio replays have no video kind and fall under UNKNOWN.
            RaceReplayStream.StreamType.AUDIO,
            RaceReplayStream.StreamType.UNKNOWN -> StreamKind.UNKNOWN
        }
}
