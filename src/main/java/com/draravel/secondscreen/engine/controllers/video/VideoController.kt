/*
 * Declares the contract between video players and the owner of a race's streams: per-VideoType
 * state, playback commands and a list of weakly held listeners that players such as
 * AbstractVideoPlayer join and leave. Default methods build on the abstract members: streamFor
 * resolves streamIdFor through findStream, and preferredStream divides the stream list among the
 * three slots.
 */
package com.draravel.secondscreen.engine.controllers.video

import app.result.addReference
import app.result.removeReferencesTo
import app.tracking.Resettable
import com.draravel.secondscreen.engine.contentfulapi.model.Highlight
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import java.lang.ref.WeakReference
import timesync.TimeSinkHolder

interface VideoController : Resettable, TimeSinkHolder {
    /**
     * Only onOverlayVisibilityChanged and onPlayerDetached must be implemented; every other
     * callback defaults to doing nothing.
     */
    interface VideoListener {
        fun onPlayerAttached(player: VideoPlayer, videoType: VideoType) {}
        fun onOverlayVisibilityChanged(visible: Boolean, videoType: VideoType)
        fun onPlayerDetached(player: VideoPlayer, videoType: VideoType)
        fun onError(error: Throwable, videoType: VideoType) {}
        fun onStreamsChanged() {}
        fun onPlaybackStateChanged(videoState: PlaybackState) {}
        fun onProgress(position: Long, duration: Long) {}
        fun onVideoReady() {}
        fun onPlayerReady(player: VideoPlayer, videoType: VideoType) {}
        fun onBufferingChanged(isBuffering: Boolean, videoType: VideoType) {}
        fun onRaceDayEnded() {}
    }

    enum class PlaybackState {
        IDLE, PLAYING, PAUSED
    }

    enum class VideoType {
        MAIN, SECONDARY, SCHEMATIC
    }

    class DayHighlight(val day: RaceDay, val highlight: Highlight)

    val raceEvent: RaceEvent?

    val raceDay: RaceDay?

    val streams: List<VideoStream>

    val playbackState: PlaybackState

    val highlights: List<DayHighlight> get() = emptyList()

    /**
     * Weak references, so registering here does not keep a listener alive.
     */
    val listeners: MutableList<WeakReference<VideoListener>>

    val isLive: Boolean

    val isSeekable: Boolean

    fun setRaceEvent(value: RaceEvent?)

    fun setRaceDay(value: RaceDay?)

    fun isActive(videoType: VideoType): Boolean

    /**
     * Checks every VideoType; true once any slot is active.
     */
    fun anyActive(): Boolean {
        return VideoType.values().any { isActive(it) }
    }

    fun allActive(): Boolean {
        return VideoType.values().all { isActive(it) }
    }

    /**
     * Main is the first WORLD_FEED stream, else the first stream. The UMPAPP slot takes the first
     * UMPAPP stream, or, when main is itself UMPAPP, the first stream other than main. Secondary
     * is the first stream matching neither. Example: [UMPAPP a, BOAT b] gives main a, UMPAPP slot
     * b, secondary null; an empty list gives null everywhere.
     */
    fun preferredStream(videoType: VideoType): VideoStream? {
        var mainStream = streams.find { it.kind == VideoStream.StreamKind.WORLD_FEED } ?: streams.firstOrNull()
        var umpapStream = if(mainStream?.kind == VideoStream.StreamKind.UMPAPP) {
            streams.find { it.streamId != mainStream?.streamId }
        } else {
            streams.find { it.kind == VideoStream.StreamKind.UMPAPP }
        }
        var secondaryStream = streams.find {
            it.streamId != mainStream?.streamId && it.streamId != umpapStream?.streamId
        }

        return when (videoType) {
            VideoType.MAIN -> mainStream
            VideoType.SECONDARY -> secondaryStream
            VideoType.SCHEMATIC -> umpapStream
        }
    }

    fun addListener(listener: VideoListener) {
        listeners.addReference(listener)
    }

    fun removeListener(listener: VideoListener) {
        listeners.removeReferencesTo(listener)
    }

    fun findStream(streamId: String): VideoStream? {
        return streams.find { it.streamId == streamId }
    }

    /**
     * Null when the slot has no stream id or the id is not in streams.
     */
    fun streamFor(videoType: VideoType): VideoStream? {
        return streamIdFor(videoType)?.let { findStream(it) }
    }

    fun streamIdFor(videoType: VideoType): String?

    fun playerFor(videoType: VideoType): VideoPlayer?

    fun isBuffering(videoType: VideoType): Boolean

    fun removePlayer(videoType: VideoType)

    fun switchStream(stream: VideoStream, videoType: VideoType)

    fun play()

    fun pause()

    fun seekTo(timestamp: Long)

    fun currentPosition(): Long?

    fun duration(): Long?

    override fun reset()
}
