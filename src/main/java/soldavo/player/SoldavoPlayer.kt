/*
 * Contract for a player that drives one attachable SoldavoVideoPlayerView and lets callers
 * register state, error, timeline and video track listeners.
 */
package soldavo.player

import com.draravel.secondscreen.ui.components.views.SoldavoVideoPlayerView

/**
 * A play request may arrive before a view is attached; SoldavoPlayerImpl replays it on attach.
 */
interface SoldavoPlayer {
    fun attachVideoPlayer(videoPlayer: SoldavoVideoPlayerView)
    fun detachVideoPlayer(videoPlayer: SoldavoVideoPlayerView)
    fun release()
    fun addTimelineListener(timelineListener: SoldavoTimelineListener)
    fun removeTimelineListener(timelineListener: SoldavoTimelineListener)
    fun getState(): SoldavoState
    /**
     * In SoldavoPlayerImpl, immediately goes straight to the view's stopVideo. stop also marks
     * playback paused, so a later attach shows the pause state.
     */
    fun stop(immediately: Boolean = false)
    fun reset()
    fun addErrorListener(errorListener: SoldavoErrorListener)
    fun removeErrorListener(errorListener: SoldavoErrorListener)
    /**
     * In SoldavoPlayerImpl, resume replays the last play request to the view and sends nothing if
     * play was never called.
     */
    fun resume()
    fun play(soldavoPlayRequest: SoldavoPlayRequest)
    fun addVideoTrackListener(videoTrackListener: SoldavoVideoTrackListener)
    fun removeVideoTrackListener(videoTrackListener: SoldavoVideoTrackListener)
    fun removeStateChangeListener(stateChangeListener: SoldavoStateChangeListener)
    fun addStateChangeListener(stateChangeListener: SoldavoStateChangeListener)
}
