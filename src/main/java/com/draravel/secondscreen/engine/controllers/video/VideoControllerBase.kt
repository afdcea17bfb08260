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
    private val persistentSettings: RaceStateStore,
    private val broadcasterConfigController: BroadcasterConfigRepository,
    private val raceDataApi: RaceDataSource,
    private val raceEventController: RaceEventRepository,
) : RequestTracker(), VideoController, DefaultLifecycleObserver {

    private var raceDay: RaceDay? = null
    private var raceEvent: RaceEvent? = null
    private var seekPosition: Long? = null
    private var mediaSession: TimeSink? = null
    override val listeners: MutableList<WeakReference<VideoController.VideoListener>> = mutableListOf()
    private var playbackState = VideoController.PlaybackState.IDLE
    /**
     * Holds the URL last set for each video type, which urlFor returns. It is cleared only by a
     * reload that shows loading.
     */
    private val videoErrors = mutableMapOf<VideoController.VideoType, String>()

    /**
     * Pauses the current playback.
     */
    override fun pause() {
        // Only PLAYING becomes PAUSED; any other state is left as is and listeners are not
        // notified.
        if (getPlaybackState() == VideoController.PlaybackState.PLAYING) {
            pausePlayback()
            setPlaybackState(VideoController.PlaybackState.PAUSED)
        }
    }

    /**
     * Resumes the current playback.
     */
    override fun play() {
        // Only PAUSED becomes PLAYING; IDLE playback is not started from here.
        if (getPlaybackState() == VideoController.PlaybackState.PAUSED) {
            startPlayback()
            setPlaybackState(VideoController.PlaybackState.PLAYING)
        }
    }

    /**
     * Updates the playback state and sends the notification to
     * listeners.
     */
    open fun setPlaybackState(value: VideoController.PlaybackState) {
        playbackState = value
        // Listeners are notified even when the value does not change.
        notifyListeners { onPlaybackStateChanged(value) }
    }

    override fun setRaceEvent(raceEvent: RaceEvent?) {
        this.raceEvent = raceEvent
    }

    override fun getRaceEvent(): RaceEvent? {
        return this.raceEvent
    }

    open fun reloadRaceData(showLoading: Boolean) {
        // With no race day, the base URL is set to null.
        raceDataApi.setBaseUrl(getRaceDay()?.raceDataUrl)

        setSeekPosition(null)

        // The seek position is always cleared, but errors and state are reset only when loading is
        // shown.
        if (showLoading) {
            videoErrors.clear()
            setPlaybackState(VideoController.PlaybackState.IDLE)
        }
    }

    override fun getDefaultSeekPosition(): Long? = null

    override fun getPlaybackState(): VideoController.PlaybackState {
        return playbackState
    }

    override fun getRaceDay(): RaceDay? = raceDay

    override fun setRaceDay(value: RaceDay?) {
        val oldDay = raceDay
        raceDay = value
        // Loading is shown only when the day's contentfulId changes. Setting the same day, or null
        // over null, reloads while keeping the state and URLs.
        reloadRaceData(showLoading = getRaceDay()?.contentfulId != oldDay?.contentfulId)
    }

    override fun setTimeSink(timeSink: TimeSink?) {
        mediaSession = timeSink
    }

    override fun getTimeSink(): TimeSink? = mediaSession

    fun notifyListeners(action: VideoController.VideoListener.() -> Unit) {
        // Listeners are held through WeakReference, so each one needs a strong reference elsewhere
        // to keep receiving calls.
        listeners.forEachReferent { it.action() }
    }

    open fun setSeekPosition(value: Long?) {
        seekPosition = value
    }

    override fun currentSeekPosition(): Long? = seekPosition

    override fun getStreams(): List<VideoStream> = emptyList()

    open fun setVideoUrl(url: String?, videoType: VideoController.VideoType) {
        if (url != null) {
            videoErrors[videoType] = url
        } else {
            videoErrors.remove(videoType)
        }
    }

    fun getBroadcasterConfig(): BroadcasterConfig? = getRaceDay()?.let {
        broadcasterConfigController.getBroadcasterConfigForDay(it)
    }

    fun getPersistentSettings(): RaceStateStore = persistentSettings

    fun getRaceEventController(): RaceEventRepository = raceEventController

    override fun reset() {
        super.reset()
        // Clearing the race day also triggers a reload of race data.
        setRaceDay(null)
    }

    override fun urlFor(videoType: VideoController.VideoType): String? = videoErrors[videoType]

    open fun notifyError(error: Throwable, videoType: VideoController.VideoType) {
        notifyListeners { onError(error, videoType) }
    }

    protected abstract fun startPlayback()
    protected abstract fun pausePlayback()

    override fun getStreamItems(): List<VideoController.StreamItem> = emptyList()

    override fun isSeekable(): Boolean = false
    override fun isResumable(): Boolean = true
    override fun isPrimaryVideo(): Boolean = false
    override fun isAudioOnly(): Boolean = false

    fun resumeIfPlaying() {
        if (getPlaybackState() == VideoController.PlaybackState.PLAYING) {
            // The state stays PLAYING while the app is in the background, so playback resumes
            // here. Pausing on background therefore must not change the state.
            startPlayback()
        }
    }

    fun pauseOnBackground() {
        pausePlayback()
    }

    init {
        // Observes the whole process, not one screen, so backgrounding pauses playback whatever
        // screen holds the player.
        ProcessLifecycleOwner.get().lifecycle.a(
            object : DefaultLifecycleObserver {
                override fun g(owner: LifecycleOwner) {
                    resumeIfPlaying()
                }

                override fun t(owner: LifecycleOwner) {
                    pauseOnBackground()
                }
            })
    }
}
