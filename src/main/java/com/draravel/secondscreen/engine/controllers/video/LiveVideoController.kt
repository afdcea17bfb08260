/*
 * Plays live race video through Soldavo players, keeping at most one player per VideoType.
 * Channels are built from the race day's first live stream. Each uses the local-event VDN URL when
 * one is known, or else the stream's own URL. switchStream creates or reuses a player, attaches
 * that type's PlayerListener and plays the matching channel. Player callbacks are reposted to
 * mainHandler. The MAIN player's timeline feeds the time sink and triggers throttled race-day and
 * local-event refreshes. When there is no live video or no stream, a PeriodicTimeUpdater feeds the
 * time sink instead. restartChannels tears everything down, and a reload that requires it calls
 * restartChannels again.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.content.Context
import android.os.Handler
import app.config2.BroadcasterConfigRepository
import app.localevent.LocalEventRepository
import app.localevent.LocalEventTarget
import app.localevent.RaceEventRepository
import app.prefs.RaceStateStore
import app.racedata2.RaceDataSource
import app.replay.soldavo.findStreamById
import app.request.RequestLauncher
import app.result.removeClearedReferences
import com.draravel.secondscreen.engine.controllers.video.VideoController.PlaybackState
import com.draravel.secondscreen.engine.controllers.video.VideoController.VideoListener
import com.draravel.secondscreen.engine.controllers.video.VideoController.VideoType
import app.ui.util.findRaceDayById
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceLiveStream
import networktime.TimeProvider
import org.koin.core.component.KoinComponent
import timesync.PeriodicTimeUpdater
import timesync.TimeSink
import soldavo.player.SoldavoChannel
import soldavo.player.SoldavoError
import soldavo.player.SoldavoErrorListener
import soldavo.player.SoldavoPlayRequest
import soldavo.player.SoldavoPlayer
import soldavo.player.SoldavoPlayerImpl
import soldavo.player.SoldavoState
import soldavo.player.SoldavoStateChangeListener
import soldavo.player.SoldavoTeardownListener
import soldavo.player.SoldavoTimelineInfo
import soldavo.player.SoldavoTimelineListener
import soldavo.player.SoldavoVideoTrack
import soldavo.player.SoldavoVideoTrackListener
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * ntpController is the clock for both throttle checks and the latency timer. localEventController
 * resolves the hyperlink URL into a local-event target.
 */
class LiveVideoController(
    persistentSettings: RaceStateStore,
    broadcasterConfigController: BroadcasterConfigRepository,
    raceDataApi: RaceDataSource,
    raceEventController: RaceEventRepository,
    context: Context,
    private val requestExecutor: RequestLauncher,
    private val ntpController: TimeProvider, // to get a good tick of time
    private val localEventController: LocalEventRepository
) : VideoControllerBase(
    persistentSettings, broadcasterConfigController, raceDataApi, raceEventController), KoinComponent {

    private val appContext: Context = context

    private fun log(@Suppress("UNUSED_PARAMETER") s: String) {
    }

    class RaceDayNotSetException: Exception("Race Day Not Set")
    class LiveStreamNotFoundException: Exception("Live Stream Not Found")
    class ChannelNotFoundException: Exception("Channel Not Found")
    /**
     * The message is the error's toString, or empty when error is null.
     */
    class PlayerException(private val error: SoldavoError?): Exception(error?.toString() ?: "")
    class NoActivityException: Exception("Activity is null")

    companion object

    /**
     * When non-null, this replaces the stream's vdnUrl as the base URL of every channel built. It
     * is changed only through setLocalEventUrl, and reset clears it.
     */
    private var localEventUrl: String? = null
    /**
     * The setter also forwards the sink to a latency timer that is already running, so a sink set
     * after startLatencyTimer still receives ticks.
     */
    override var timeSink: TimeSink?
        get() = timelineCallback
        set(value) {
            timelineCallback = value
            latencyTimer?.timeSink = timelineCallback
        }

    fun onTimelineDate(date: Date) {} // NO-OP
    fun onPlaybackTick(time: Long) {}
    override val isLive: Boolean
        get() = true
    val isPausable: Boolean
        get() = false
    override val isSeekable: Boolean
        get() = false

    private var playbackDate: Date? = null
    private var latencyTimer: PeriodicTimeUpdater? = null
    private var timelineCallback: TimeSink? = null

    override fun reset() {
        super.reset()
        localEventUrl = null
    }

    /**
     * Picks the streams under broadcasterConfig.streamsId in the stream's config, or falls back to
     * the default region. If neither yields a list, it returns and leaves the current channels
     * untouched. Example: if streamsId is "x" and config["x"] has no streams,
     * getDefaultRegionChannels decides. A result replaces the whole channel list and then notifies
     * listeners.
     */
    private fun fetchChannels(stream: RaceLiveStream) {
        val streamsFound = broadcasterConfig?.streamsId

        val url = localEventUrl ?: stream.vdnUrl
        log("fetchChannels: $url")
        val streams = if (streamsFound?.let { stream.config?.get(it) }?.streams != null) {
            stream.config?.get(streamsFound)?.streams?.map { SoldavoChannel(url, it) }
        } else {
            getDefaultRegionChannels(stream) ?: return
        } ?: return

        channels.clear()
        channels.addAll(streams)
        notifyListeners(ChannelRefreshAction)
    }

    /**
     * Falls back to 5000 ms when there is no race day or stream, or the stream gives no value. The
     * latency timer uses it negated.
     */
    private val dataOnlyDelayMillis: Long
        get() = raceDay?.liveStreams?.firstOrNull()?.dataOnlyDelayMillis?.toLong() ?: 5000L


    /**
     * Returns null when persistentSettings is not active or no config entry has broadcastRegion
     * "default". The first matching entry wins.
     */
    private fun getDefaultRegionChannels(liveStream: RaceLiveStream): List<SoldavoChannel>? {
        if (!persistentSettings.isActive()) return null
        val streams = liveStream.config?.values?.firstOrNull { it.broadcastRegion == "default"}?.streams ?: return null
        return streams.map { SoldavoChannel(localEventUrl ?: liveStream.vdnUrl, it) }
    }

    /**
     * Unhooks that type's listener and detaches the wrapper before dropping it from the map.
     * Unlike restartChannels, it does not call release on the Soldavo player.
     */
    override fun removePlayer(videoType: VideoType) {
        log("removePlayer: videoType: $videoType")
        val playerListener = players[videoType]
        removePlayerListeners(playerListener?.soldavoPlayer, playerListeners.getValue(videoType))
        playerListener?.detach()
        players.remove(videoType)
    }

    // Our own map of possible players

    private val channels = mutableListOf<SoldavoChannel>()
    /**
     * Keyed by VideoType, so a switchStream for a type already present reuses its player.
     */
    private val players = mutableMapOf<VideoType, SoldavoVideoPlayer>()
    /**
     * One listener per VideoType is built up front and reused, so removal passes the same instance
     * that was added, and getValue cannot miss.
     */
    private var playerListeners= VideoType.values().map {
        it to PlayerListener(it)
    }.toMap()
    /**
     * Holds the types whose onPlayerDetached has already been announced since their last
     * switchStream.
     */
    private val pendingVideoTypes = mutableSetOf<VideoType>()
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so every posted
     * callback runs on that thread.
     */
    private val mainHandler = Handler()

    /**
     * Starting at epoch 0 makes the first MAIN timeline tick pass both throttle checks, so both
     * refreshes run at once.
     */
    private var lastRaceDayRefresh: Date = Date(0)
    private var lastLocalEventUpdate: Date = Date(0)

    /**
     * The callback reaches the controller through a weak reference and returns once it is cleared.
     * If the current race day appears in the response and is IN_PROGRESS, the updated copy is set.
     * Otherwise the race day is cleared and listeners get onRaceDayEnded. If it is absent from the
     * response, nothing changes.
     */
    init {
        var raceDayVar: WeakReference<LiveVideoController?> = WeakReference(this)
        raceEventController.loadRaceEvents().onResult(this) { request, _ ->
            val it = raceDayVar.get() ?: return@onResult
            it.raceDay?.let { raceDay ->
                request.response?.findRaceDayById(raceDay.contentfulId)?.let { updatedRaceDay ->
                    if (updatedRaceDay.state == RaceDay.State.IN_PROGRESS) {
                        it.setRaceDay(updatedRaceDay)
                    } else {
                        it.setRaceDay(null)
                        it.notifyListeners(RaceDayEndAction)
                    }
                }
            }
        }
    }

    override fun reloadRaceData(isReloadRequired: Boolean) {
        super.reloadRaceData(isReloadRequired)
        log("raceDayUpdated: latency now: ${raceDay?.liveStreams?.firstOrNull()?.latencyMillis}")
        if (isReloadRequired) {
            restartChannels()
        }
    }

    /**
     * The same flag drives both the buffering and the overlay-visibility callbacks.
     */
    private fun sendBufferingState(state: Boolean, videoType: VideoType) {
        notifyListeners {
            it.onBufferingChanged(state, videoType)
            it.onOverlayVisibilityChanged(state, videoType)
        }
    }

    private fun setChannel(channel: SoldavoChannel, player: SoldavoPlayer?) {
        player?.play(SoldavoPlayRequest(channel))
    }

    override fun notifyError(error: Throwable, videoType: VideoType) {
        super.notifyError(error, videoType)
        log("ERROR: $videoType: $error")
    }

    /**
     * Listeners are removed before each release, so a released player no longer reaches this
     * controller. If no race day is set, nothing restarts. Players are not recreated here;
     * fetchChannels only refills the channel list, and playback resumes only through later
     * switchStream calls.
     */
    private fun restartChannels() {
        // Listeners are detached, players are released and the map emptied.
        players.forEach { (videoType, player) ->
            removePlayerListeners(player.soldavoPlayer, playerListeners.getValue(videoType))
            player.detach()
            player.soldavoPlayer?.release()
        }
        players.clear()
        channels.clear()
        latencyTimer?.stop()
        latencyTimer = null
        raceDay?.let { raceDay ->
            val stream = raceDay.liveStreams?.firstOrNull()
                // With no live video, or no live stream, only the latency timer drives the time
                // sink.
                if(broadcasterConfig?.isNoLiveVideo == true) {
                    startLatencyTimer()
                } else
                    if (stream != null) {
                        fetchChannels(stream)
                    } else {
                        startLatencyTimer()
                    }
                }
    }

    private fun removePlayerListeners(player: SoldavoPlayer?, listener: PlayerListener) {
        log("Removing listeners ${hashCode()}")
        player?.run {
            removeErrorListener(listener)
            removeVideoTrackListener(listener)
            removeStateChangeListener(listener)
            removeTimelineListener(listener)
        }
    }

    private fun addPlayerListeners(player: SoldavoPlayer, listener: PlayerListener) {
        log("Adding listeners ${hashCode()}")
        with(player) {
            addVideoTrackListener(listener)
            addStateChangeListener(listener)
            addTimelineListener(listener)
            addErrorListener(listener)
        }
    }

    /**
     * Bound to one VideoType. Callbacks repost their work to mainHandler, so players,
     * pendingVideoTypes and playbackDate are changed only on that thread.
     */
    private inner class PlayerListener(val videoType: VideoType):
        SoldavoErrorListener,
        SoldavoVideoTrackListener,
        SoldavoStateChangeListener,
        SoldavoTimelineListener,
        SoldavoTeardownListener {

        override fun onVideoTrackChanged(oldTrack: SoldavoVideoTrack?, newTrack: SoldavoVideoTrack?) {
            mainHandler.post {
                log("onVideoTrackChange from: ${oldTrack?.videoType} to: ${newTrack?.videoType}")
                // Nothing is announced for a type whose player has already been removed.
                players[videoType]?.run {
                    // Detach is announced once per video type. switchStream clears the pending
                    // mark, so the next track change announces it again.
                    if (!pendingVideoTypes.contains(videoType)) {
                        notifyListeners { it.onPlayerDetached(this@run, videoType) }
                        pendingVideoTypes.add(videoType)
                    }
                }
            }
        }

        /**
         * Only MAIN drives time. Each callback yields two ticks: one now and one 500 ms later,
         * shifted 500 ms ahead. Example: at currentPosUtcMillis 10,000,000 with latencyMillis
         * 2,000, the sink gets 9,998,000 and then 9,998,500. The refresh calls mostly return early
         * because of their throttles.
         */
        override fun onTimelineChanged(timelineInfo: SoldavoTimelineInfo) {
            if(videoType != VideoType.MAIN) {
                return
            }
            mainHandler.post {
                playbackDate =
                    Date((timelineInfo.currentPosUtcMillis) - (raceDay?.liveStreams?.firstOrNull()?.latencyMillis?.toLong() ?: 0L))
                playbackDate?.let { timeSink?.onTime(it) }
                refreshRaceDayIfNecessary()
                updateLocalEventIfNecessary()
            }
            mainHandler.postDelayed({
                playbackDate =
                    Date((timelineInfo.currentPosUtcMillis + 500L) - (raceDay?.liveStreams?.firstOrNull()?.latencyMillis?.toLong() ?: 0L))
                playbackDate?.let { timeSink?.onTime(it) }
                refreshRaceDayIfNecessary()
                updateLocalEventIfNecessary()
            },500L)
        }

        override fun onError(errorType: SoldavoError, message: String) {
            log("onError error: $errorType, message: $message")
            mainHandler.post {
                // The player error is wrapped so it travels the same notifyError path as the
                // controller's own errors.
                notifyError(PlayerException(errorType), videoType)
            }
        }

        override fun onStateChanged(oldState: SoldavoState?, newState: SoldavoState) {
            mainHandler.post {
                log("onStateChange from: $oldState to: $newState")
                // When buffering ends, a synthetic track change announces the detach unless it is
                // already pending. The return skips the second check.
                if (oldState?.isBuffering == true && !newState.isBuffering) {
                    sendBufferingState(false, videoType)
                    onVideoTrackChanged(null, SoldavoVideoTrack(videoType))
                    return@post
                }
                // A start of buffering is reported only when the old state is known to be
                // non-buffering. A null oldState sends nothing.
                if (newState.isBuffering && oldState?.isBuffering == false) {
                    sendBufferingState(true, videoType)
                }
            }
        }
    }

    private fun startLatencyTimer() {
        // Ticks every 500 with an offset of minus dataOnlyDelayMillis, -5000 by default, reading
        // time from ntpController.
        latencyTimer = PeriodicTimeUpdater(500, -dataOnlyDelayMillis, ntpController)
        // get ticks
        latencyTimer?.timeSink = timeSink
        latencyTimer?.start()
    }

    private fun updateLocalEventIfNecessary() {
        // abs makes a clock that jumps backwards by more than 30 s also trigger an update.
        if (abs(lastLocalEventUpdate.time - ntpController.now().time) > TimeUnit.SECONDS.toMillis(30)) {
            log("updateLocalEventIfNecessary: updating...")
            lastLocalEventUpdate = ntpController.now()

            // With no hyperlink the local URL is cleared. Otherwise the result decides: a Local
            // target gives its vdnUrl, while any other target or an error gives null.
            val url = raceDay?.liveStreams?.firstOrNull()?.hyperlinkUrl
            if (url != null) {
                log("We have hyperLink, lets update: $url")
                val t: WeakReference<LiveVideoController> = WeakReference(this)
                val request = localEventController.requestForUrl(url)
                request.unsubscribe(this).onResult(this) { _, _ ->
                    log("updateLocalEventIfNecessary: success ${localEventController.currentTarget}")
                    // Nothing changes if the controller is gone or its race day has no live
                    // stream.
                    val s = t.get() ?: return@onResult
                    if (s.raceDay?.liveStreams?.firstOrNull() != null) {
                        val target = localEventController.currentTarget
                        log("updateLocalEventIfNecessary: result $target")
                        val vdn = if (target is LocalEventTarget.Local) target.vdnUrl else null
                        s.setLocalEventUrl(vdn)
                    }
                }.onError(this) { _, _, throwable ->
                    log("updateLocalEventIfNecessary: fail $throwable")
                    t.get()?.setLocalEventUrl(null)
                }
                requestExecutor.launch(null, request = request)
            } else {
                setLocalEventUrl(null)
            }
        }
    }

    @JvmName("updateLocalEventUrl")
    private fun setLocalEventUrl(url: String?) {
        // Unchanged URLs return early, so the 30 s polling does not rebuild channels each time.
        // The URL is stored only when a live stream exists to rebuild from.
        if (url == localEventUrl) return
        raceDay?.liveStreams?.firstOrNull()?.let { stream ->
            localEventUrl = url
            fetchChannels(stream)
        }
    }

    private fun refreshRaceDayIfNecessary() {
        // At most once a minute. The response is handled by the init subscription, which may
        // replace or end the race day.
        if (abs(lastRaceDayRefresh.time - ntpController.now().time) > TimeUnit.MINUTES.toMillis(1)
        ) {
            lastRaceDayRefresh = ntpController.now()
            requestExecutor.launch(null, request = raceEventController.loadRaceEvents())
        }
    }

    /**
     * The URL is recorded before any check, so it is set even when the switch later fails.
     * Failures are reported through notifyError: no race day, no live streams, or no channel with
     * the stream's id.
     */
    override fun switchStream(stream: VideoStream, videoType: VideoType) {
        log("switchStream: stream: ${stream.streamId} videoType:${videoType}")
        setVideoUrl(stream.streamId, videoType)
        val raceDay = raceDay ?: run {
            notifyError(RaceDayNotSetException(), videoType)
            return
        }

        val liveStream = raceDay.liveStreams
        if (liveStream == null || liveStream.isEmpty()) {
            notifyError(LiveStreamNotFoundException(), videoType)
            return
        }

        channels.findStreamById(stream.streamId)?.also { channel ->

            channel.placeholderImageRes = stream.iconResource
            channel.placeholderImageText = stream.url
            listeners.removeClearedReferences()

            // Clearing the mark lets the next track change announce onPlayerDetached for this type
            // again.
            pendingVideoTypes.remove(videoType)

            // Players are created lazily on the first switch for a type, with listeners attached
            // before any play request.
            val player = players[videoType] ?: run {
                log("creating new player")
                val listener = playerListeners.getValue(videoType)
                val player = SoldavoPlayerImpl()
                addPlayerListeners(player, listener)
                if (videoType != VideoType.MAIN) {
                    player.setVolume(0f) // only the main video should ever be un-muted ...
                }
                SoldavoVideoPlayer(player)
                    .also {
                        players[videoType] = it
                    }
            }
            setChannel(channel, player.soldavoPlayer)
            // The channel is set even while paused and then stopped at once, so a paused
            // controller stays paused after a switch.
            if (playbackState == PlaybackState.PAUSED) {
                player.soldavoPlayer?.stop()
            } else {
                playbackState = PlaybackState.PLAYING
            }
            notifyListeners {
                // Sent on every successful switch, including those that reuse an existing player.
                it.onPlayerAttached(player, videoType)
            }
        } ?: notifyError(ChannelNotFoundException(), videoType)
    }

    override fun pausePlayback() {
        for ((_, player) in players) {
            // The true argument is passed to stop only here; the paused path in switchStream calls
            // stop without it.
            player.soldavoPlayer?.stop(true)
        }
    }

    override fun startPlayback() {
        for ((_, player) in players) {
            player.soldavoPlayer?.resume()
        }
    }

    fun stopAll() {
        for ((_, player) in players) {
            player.soldavoPlayer?.reset()
        }
    }

    /**
     * Players are released but stay in the map; restartChannels clears the map.
     */
    fun releaseAllPlayers() {
        for ((_, player) in players) {
            player.soldavoPlayer?.release()
        }
    }

    /**
     * Reports false when there is no player or state for the type.
     */
    override fun isBuffering(videoType: VideoType): Boolean {
        return players[videoType]?.soldavoPlayer?.getState()?.isBuffering ?: false
    }

    override fun playerFor(videoType: VideoType): VideoPlayer? {
        return players[videoType]
    }

    /**
     * Rebuilt on every read and sorted by kind priority, then by name.
     */
    override val streams: List<VideoStream> get() = channels.map {
        ChannelVideoItem(it)
    }.sortedWith(
        compareBy(
            ChannelPriorityKey,
            ChannelIdKey))

    /**
     * Singleton actions pass the same function instance to notifyListeners each time.
     */
    private object RaceDayEndAction: (VideoListener) -> Unit {
        override fun invoke(p1: VideoListener) { p1.onRaceDayEnded() }
    }

    private object ChannelRefreshAction: (VideoListener) -> Unit {
        override fun invoke(p1: VideoListener) { p1.onStreamsChanged() }
    }

    /**
     * Primary sort key; ChannelIdKey breaks ties by name.
     */
    private object ChannelPriorityKey: (ChannelVideoItem) -> Comparable<*>?  {
        override fun invoke(p1: ChannelVideoItem): Comparable<*>? {
            return p1.kind.priority
        }
    }
    private object ChannelIdKey: (ChannelVideoItem) -> Comparable<*>? {
        override fun invoke(p1: ChannelVideoItem): Comparable<*>? {
            return p1.name
        }
    }
}
