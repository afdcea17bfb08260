/*
 * Keeps the state shared by video controllers: race day and event, a seek position, the last URL
 * per video type, weakly held listeners, and a playback state whose every assignment is broadcast.
 * pause and play move between PLAYING and PAUSED and call the subclass hooks pausePlayback and
 * startPlayback. Setting a race day reloads race data. That reload clears stored URLs and returns
 * to IDLE only when the day's contentfulId changed. A process-wide lifecycle observer pauses the
 * player when the app is backgrounded and restarts it on return if the state is still PLAYING.
 */
package com.draravel.secondscreen.engine.controllers.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.draravel.secondscreen.engine.broadcasterconfigapi.model.BroadcasterConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import app.config2.BroadcasterConfigRepository
import java.lang.ref.WeakReference
import app.localevent.RaceEventRepository
import app.prefs.RaceStateStore
import app.racedata2.RaceDataSource
import app.result.forEachReferent
import timesync.TimeSink
import app.tracking.RequestTracker

/**
 * Abstract base that holds shared logic for the [VideoController] implementations
 * such as storing listeners, providing shared dependencies and controlling
 * playback state. Each sub class controls how the actual video is
 * played.
 */
abstract class VideoControllerBase(
    protected val persistentSettings: RaceStateStore,
    private val broadcasterConfigController: BroadcasterConfigRepository,
    private val raceDataApi: RaceDataSource,
    protected val raceEventController: RaceEventRepository,
) : RequestTracker(), VideoController, DefaultLifecycleObserver {

    private var currentRaceDay: RaceDay? = null
    private var currentRaceEvent: RaceEvent? = null
    private var seekPosition: Long? = null
    /**
     * Weak references let listeners be garbage-collected while they are still registered.
     */
    override val listeners: MutableList<WeakReference<VideoController.VideoListener>> = mutableListOf()
    override var playbackState = VideoController.PlaybackState.IDLE
        set(value) {
            // Notifies even when the value is unchanged, so each reload that shows loading sends
            // IDLE again.
            field = value
            notifyListeners { it.onPlaybackStateChanged(value) }
        }
    /**
     * Holds the URL last set for each video type, which streamIdFor returns. It is cleared only by a
     * reload that shows loading.
     */
    private val videoErrors = mutableMapOf<VideoController.VideoType, String>()

    /**
     * Pauses the current playback.
     */
    override fun pause() {
        if (playbackState == VideoController.PlaybackState.PLAYING) {
            // The player is paused before the state changes, so listeners see PAUSED only after
            // the hook has run.
            pausePlayback()
            playbackState = VideoController.PlaybackState.PAUSED
        }
    }

    /**
     * Resumes the current playback.
     */
    override fun play() {
        if (playbackState == VideoController.PlaybackState.PAUSED) {
            startPlayback()
            playbackState = VideoController.PlaybackState.PLAYING
        }
    }

    override fun setRaceEvent(raceEvent: RaceEvent?) {
        currentRaceEvent = raceEvent
    }

    override val raceEvent: RaceEvent?
        get() = currentRaceEvent

    open fun reloadRaceData(showLoading: Boolean) {
        // Points the race data source at the current day's URL, or at null when no day is set.
        raceDataApi.setBaseUrl(raceDay?.raceDataUrl)

        // Goes through the open setter, so a subclass override also sees the reset.
        setSeekPosition(null)

        if (showLoading) {
            videoErrors.clear()
            playbackState = VideoController.PlaybackState.IDLE
        }
    }

    fun getDefaultSeekPosition(): Long? = null

    override val raceDay: RaceDay?
        get() = currentRaceDay

    override fun setRaceDay(value: RaceDay?) {
        val oldDay = currentRaceDay
        currentRaceDay = value
        // Moving from a day with id A to one with id B reloads with loading. Setting a refreshed
        // day that still has id A keeps the stored URLs and the playback state.
        reloadRaceData(showLoading = raceDay?.contentfulId != oldDay?.contentfulId)
    }

    override var timeSink: TimeSink? = null

    fun notifyListeners(action: (VideoController.VideoListener) -> Unit) {
        listeners.forEachReferent { action(it) }
    }

    open fun setSeekPosition(value: Long?) {
        seekPosition = value
    }

    override fun currentPosition(): Long? = seekPosition

    override val streams: List<VideoStream>
        get() = emptyList()

    open fun setVideoUrl(url: String?, videoType: VideoController.VideoType) {
        if (url != null) {
            videoErrors[videoType] = url
        } else {
            videoErrors.remove(videoType)
        }
    }

    val broadcasterConfig: BroadcasterConfig? get() = raceDay?.let {
        // Looked up again on each read; null while no race day is set.
        broadcasterConfigController.getBroadcasterConfigForDay(it)
    }

    override fun reset() {
        super.reset()
        // Clearing the day reloads with loading only if the previous day had a contentfulId.
        setRaceDay(null)
    }

    override fun streamIdFor(videoType: VideoController.VideoType): String? = videoErrors[videoType]

    open fun notifyError(error: Throwable, videoType: VideoController.VideoType) {
        notifyListeners { it.onError(error, videoType) }
    }

    protected abstract fun startPlayback()
    protected abstract fun pausePlayback()

    fun getStreamItems(): List<VideoStream> = emptyList()

    override val isSeekable: Boolean get() = false
    fun isResumable(): Boolean = true
    fun isPrimaryVideo(): Boolean = false
    fun isAudioOnly(): Boolean = false

    // A type is active while its player loads or buffers, as its overlay shows.
    override fun isActive(videoType: VideoController.VideoType) = playerFor(videoType) != null && isBuffering(videoType)

    override fun seekTo(timestamp: Long) {}

    override fun duration(): Long? = null

    fun resumeIfPlaying() {
        if (playbackState == VideoController.PlaybackState.PLAYING) {
            startPlayback()
        }
    }

    fun pauseOnBackground() {
        // Leaves playbackState as PLAYING, which is what lets resumeIfPlaying restart playback
        // when the app returns.
        pausePlayback()
    }

    init {
        // addObserver replays events up to the current process state at once, so onResume can run
        // here. playbackState is already IDLE at that point, so no playback starts.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    resumeIfPlaying()
                }

                override fun onPause(owner: LifecycleOwner) {
                    pauseOnBackground()
                }
            })
    }
}
