/*
 * Relays playback commands to at most one attached SoldavoVideoPlayerView and fans its callbacks
 * out to registered listeners. The last play request, the paused flag and the mute flag live here,
 * not in the view. That lets attachVideoPlayer replay them onto a newly attached view: it starts
 * the channel unless paused, otherwise it puts the view in its pause state. State, error and
 * timeline events from the view are forwarded to the matching listener lists.
 */
package soldavo.player

import com.draravel.secondscreen.ui.components.views.SoldavoVideoPlayerView

class SoldavoPlayerImpl : SoldavoPlayer,
    SoldavoStateChangeListener, SoldavoVideoTrackListener, SoldavoErrorListener,
    SoldavoTimelineListener, SoldavoTeardownListener {

    /**
     * Null while no view is attached; commands issued then only update the fields below.
     */
    private var videoPlayer: SoldavoVideoPlayerView? = null
    /**
     * Most recent request from play. It is kept across detach so the next attach and resume can
     * replay it.
     */
    private var playRequest: SoldavoPlayRequest? = null
    /**
     * Set in setVolume: true exactly when volume is 0f, e.g. 0.5f gives false. It is passed to
     * setChannel on play, resume and attach.
     */
    private var muted: Boolean = false
    private var paused = false
    private val stateChangeListeners = ArrayList<SoldavoStateChangeListener>()
    private val videoTrackListeners = ArrayList<SoldavoVideoTrackListener>()
    private val errorListeners = ArrayList<SoldavoErrorListener>()
    private val timelineListeners = ArrayList<SoldavoTimelineListener>()
    private val teardownListeners = ArrayList<SoldavoTeardownListener>()

    override fun attachVideoPlayer(videoPlayer: SoldavoVideoPlayerView) {
        // Routes the view's callbacks through this object before the view is stored.
        videoPlayer.stateChangeListener = this
        videoPlayer.videoTrackListener = this
        videoPlayer.errorListener = this
        videoPlayer.timelineListener = this
        videoPlayer.teardownListener = this

        this.videoPlayer = videoPlayer

        // Replays a request made before attach, e.g. after play then stop with no view, attaching
        // shows only the pause state.
        playRequest?.let {
            if (!paused) {
                videoPlayer.setChannel(it.channel, muted)
            } else {
                videoPlayer.setPauseState(it.channel)
            }
        }
    }

    override fun detachVideoPlayer(videoPlayer: SoldavoVideoPlayerView) {
        // Later commands only update stored state until another view is attached.
        this.videoPlayer = null
    }

    override fun release() {

    }

    override fun addTimelineListener(timelineListener: SoldavoTimelineListener) {
        timelineListeners.add(timelineListener)
    }

    override fun removeTimelineListener(timelineListener: SoldavoTimelineListener) {
        timelineListeners.remove(timelineListener)
    }

    override fun getState(): SoldavoState {
        return videoPlayer?.state ?: SoldavoState.Loading
    }

    override fun stop(immediately: Boolean) {
        // Paused is set first, so even with no view attached the next attach shows the pause state
        // instead of playing.
        paused = true
        // Passes a null channel when play was never called.
        videoPlayer?.stopVideo(playRequest?.channel, immediately)
    }

    override fun reset() {

    }

    override fun addErrorListener(errorListener: SoldavoErrorListener) {
        errorListeners.add(errorListener)
    }

    override fun removeErrorListener(errorListener: SoldavoErrorListener) {
        errorListeners.remove(errorListener)
    }

    override fun resume() {
        // Clearing paused also affects later attaches; with no stored request or no view, nothing
        // reaches a view now.
        paused = false
        playRequest?.let {
            videoPlayer?.setChannel(it.channel, muted, false)
        }
    }

    override fun play(soldavoPlayRequest: SoldavoPlayRequest) {
        // Stored even with no view attached, so attachVideoPlayer can start it later.
        paused = false
        playRequest = soldavoPlayRequest
        videoPlayer?.setChannel(soldavoPlayRequest.channel, muted)
    }

    override fun addVideoTrackListener(videoTrackListener: SoldavoVideoTrackListener) {
        videoTrackListeners.add(videoTrackListener)
    }

    override fun removeVideoTrackListener(videoTrackListener: SoldavoVideoTrackListener) {
        videoTrackListeners.remove(videoTrackListener)
    }

    override fun removeStateChangeListener(stateChangeListener: SoldavoStateChangeListener) {
        stateChangeListeners.remove(stateChangeListener)
    }

    override fun addStateChangeListener(stateChangeListener: SoldavoStateChangeListener) {
        stateChangeListeners.add(stateChangeListener)
    }

    override fun onStateChanged(from: SoldavoState?, to: SoldavoState) {
        // Listeners run in registration order; one added twice runs twice, and remove drops only
        // its first occurrence.
        stateChangeListeners.forEach { it.onStateChanged(from, to) }
    }

    override fun onError(errorType: SoldavoError, message: String) {
        errorListeners.forEach { it.onError(errorType, message) }
    }

    override fun onTimelineChanged(timelineInfo: SoldavoTimelineInfo) {
        timelineListeners.forEach { it.onTimelineChanged(timelineInfo) }
    }

    fun setVolume(volume: Float) {
        // Only the mute flag changes; the view sees it on the next play, resume or attach.
        muted = volume == 0f
    }
}
