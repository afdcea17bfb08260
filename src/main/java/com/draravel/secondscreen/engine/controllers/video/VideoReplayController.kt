/*
 * Replays a race day's recorded HLS streams with one ExoPlayer per VideoType and keeps the
 * secondary players in step with MAIN. reloadRaceData tears down all players, picks the streams
 * and restores the stored offset; switchStream then creates or reuses the player for a type and
 * starts a 100 ms handler loop. On each tick, syncPlayers speeds up, slows down or seeks each
 * non-MAIN player toward MAIN's position, and updatePlayers stores MAIN's position and reports
 * progress. A PlaybackListener per type holds seeking and speed-change flags that syncPlayers
 * reads so it does not interfere with changes still in progress, and any reported error stops the
 * loop.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.Log
import app.config2.BroadcasterConfigRepository
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceReplayStream
import com.draravel.secondscreen.engine.controllers.video.VideoController.PlaybackState
import com.draravel.secondscreen.engine.controllers.video.VideoController.VideoType
import app.result.plusMillis
import app.result.truncateToSeconds
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.prefs.RaceStateStore
import app.racedata2.RaceDataSource
import app.ui.util.findRaceDayEntry
import app.localevent.RaceEventRepository
import app.replay.soldavo.findReplayStreamById
import java.util.Date
import kotlin.math.abs

class VideoReplayController(persistentSettings: RaceStateStore, broadcasterConfigController: BroadcasterConfigRepository, raceDataApi: RaceDataSource, raceEventController: RaceEventRepository) :
    VideoControllerBase(persistentSettings, broadcasterConfigController, raceDataApi, raceEventController),
    KoinComponent {

    /**
     * Resolved from Koin on first use with no synchronisation, so concurrent first accesses from
     * different threads are not guarded.
     */
    val context: Context by lazy(LazyThreadSafetyMode.NONE) { get<Context>() }

    class UnknownPlayerErrorException : Exception("Unknown player error")
    /**
     * Reported by switchStream when no race day is selected.
     */
    class RaceDayNotSetException : Exception("Race day not set")
    /**
     * Reported by switchStream when the requested id is not among selectedStreams.
     */
    class StreamNotFoundException : Exception("Stream not found")
    /**
     * Reported by reloadRaceData when a race day has replay streams but the selection ends up
     * empty.
     */
    class NoStreamsFoundException : Exception("No streams found")

    companion object

    /**
     * Rebuilt by selectStreams on every reload; it backs both the streams property and the id
     * lookup in switchStream.
     */
    private var selectedStreams = listOf<RaceReplayStream>()
    /**
     * Filled lazily by switchStream and emptied by removePlayer; at most one player per VideoType.
     */
    private val players: MutableMap<VideoType, ExoVideoPlayer> = mutableMapOf()
    /**
     * Built for every VideoType up front, so the `!!` lookups below cannot miss, and a type keeps
     * the same listener instance when its player is recreated.
     */
    private val playbackListeners =
        VideoType.values().map { it to PlaybackListener(it) }.toMap()
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the update loop
     * and all player calls run on that thread.
     */
    private val handler = Handler()

    /**
     * Removing first means repeated calls from switchStream and onSeekProcessed restart a single
     * loop instead of stacking several.
     */
    private fun startUpdates() {
        handler.removeCallbacks(updateRunnable)
        handler.postDelayed(updateRunnable, 100)
    }

    /**
     * Reposts itself every 100 ms until stopUpdates removes it.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            updatePlayers()
            handler.postDelayed(this, 100)
        }
    }

    /**
     * seeking is set just before a seek is issued and cleared when the seek is processed or the
     * player becomes READY; updatingPlaybackParameters is set before a speed change and cleared
     * when the change or a state change is reported.
     */
    private inner class PlaybackListener(
        private val videoType: VideoType,
        private var state: Int = Player.STATE_IDLE,
        private var updatingPlaybackParameters: Boolean = false,
        private var seeking: Boolean = false
    ) : Player.EventListener {

        /**
         * Clearing the flag here lets syncPlayers correct this player again on the next tick.
         */
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            log("$videoType onPlaybackParametersChanged: ${playbackParameters.speed}")
            players[videoType]?.exoPlayer?.let {
                if (it.playbackParameters != playbackParameters) {
                    it.playbackParameters = playbackParameters
                }
            }
            updatingPlaybackParameters = false
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            notifyError(error, videoType)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> Log.d("VideoReplayController", "$videoType state: IDLE")
                Player.STATE_BUFFERING -> {
                    Log.d("VideoReplayController", "$videoType state: BUFFERING")
                    onBuffering(true, videoType)
                }
                Player.STATE_READY -> {
                    Log.d("VideoReplayController", "$videoType state: READY")
                    onBuffering(false, videoType)
                    notifyAttached(videoType)
                    seeking = false
                }
                Player.STATE_ENDED -> {
                    Log.d("VideoReplayController", "$videoType state: ENDED")
                    // Only MAIN reaching its end has an effect, because onMainReady ignores the
                    // other types.
                    onMainReady(videoType)
                }
            }
            state = playbackState
            updatingPlaybackParameters = false
        }

        /**
         * seekTo stops the loop before seeking, so the loop is restarted here once the seek has
         * been applied.
         */
        override fun onSeekProcessed() {
            seeking = false
            startUpdates()
        }

        fun isSeeking() = seeking

        fun setSeeking(value: Boolean) {
            seeking = value
        }

        fun setUpdatingPlaybackParameters(isSetting: Boolean) {
            updatingPlaybackParameters = isSetting
        }

        fun isUpdatingPlaybackParameters() = updatingPlaybackParameters
    }

    /**
     * Discards its message, so every log call in this class produces no output.
     */
    private fun log(msg: String) {
    }

    private fun onBuffering(buffering: Boolean, videoType: VideoType) {
        notifyListeners {
            it.onBufferingChanged(buffering, videoType)
            it.onOverlayVisibilityChanged(buffering, videoType)
        }
    }

    /**
     * Returns early if the player was removed meanwhile; the first READY moves the controller from
     * IDLE to PLAYING but leaves PAUSED unchanged.
     */
    private fun notifyAttached(videoType: VideoType) {
        val player = players[videoType] ?: return
        notifyListeners { it.onPlayerAttached(player, videoType) }
        if (playbackState == PlaybackState.IDLE) {
            playbackState = PlaybackState.PLAYING
        }
    }

    private fun updatePlayers() {

        syncPlayers()

        // Update seek bar
        val mainPlayer = players[VideoType.MAIN]
        val mainState = mainPlayer?.exoPlayer?.playbackState
        // Progress is reported only while MAIN is READY and both the new date and a known duration
        // exist.
        if (mainPlayer != null && mainState == Player.STATE_READY) {
            val position = mainPlayer.exoPlayer.currentPosition

            // Store new stream position
            val newOffset = updateTime(position)
            val duration = totalDuration()
            if (newOffset != null && duration != null) {
                timeSink?.onTime(newOffset)

                // Notify listeners
                notifyListeners { it.onProgress(position, duration) }
            }
        }
    }

    /**
     * Example: a secondary at 10 500 ms against MAIN at 10 000 ms gives a delta of 500, speed 1.5
     * inverted to about 0.67, so it slows down; at 8 000 ms the delta is -2 000 and the speed is
     * 3, so it catches up. Deltas up to 100 ms keep speed 1.
     */
    private fun syncPlayers() {

        // find main player and pos
        val mainPlayer = players[VideoType.MAIN]
        val mainPos = mainPlayer?.exoPlayer?.currentPosition
        // Without a known MAIN position there is nothing to align to, so no player is adjusted on
        // this tick.
        if (mainPos == null || mainPos == C.TIME_UNSET) return
        log("MAIN: $mainPos")

        for ((videoType, player) in players) {
            val playerPos = player.exoPlayer.currentPosition
            val updatingParams = playbackListeners[videoType]!!.isUpdatingPlaybackParameters()
            if (updatingParams) {
                log("$videoType UPDATING PLAYBACK PARAMS")
            }
            val isSeeking = playbackListeners[videoType]!!.isSeeking()
            // MAIN itself, players with an unknown position, and players mid-speed-change,
            // mid-seek or buffering are skipped so corrections do not pile onto pending ones.
            if (videoType != VideoType.MAIN && playerPos != C.TIME_UNSET && !updatingParams && !isSeeking && !isBuffering(videoType)) {
                // Calculate millisecond delta between main player timeline and this player
                val deltaMs = playerPos - mainPos
                log("$videoType: $deltaMs")
                val deltaMsAbs = abs(deltaMs)

                // Adjust playback rate to normalise
                var speed = 1f
                // Threshold...
                if (deltaMsAbs > 100L) {

                    // delta grows by speed factor
                    speed = 1 + deltaMsAbs / 1000f

                    // if secondary player is ahead of the main player, invert the speed
                    if (deltaMs >= 0L) speed = 1f / speed
                }
                log("$videoType speed: $speed")
                // Out of range when a player is behind by more than 7 000 ms (speed above 8) or
                // ahead by more than 9 000 ms (speed below 0.1); such players jump straight to
                // MAIN's position.
                if (speed < .1f || speed > 8f) {
                    player.exoPlayer.seekTo(mainPos)
                    playbackListeners[videoType]!!.setSeeking(true)
                    log("$videoType SEEKING")
                } else {
                    // Setting the speed only when it differs avoids a new parameter change on
                    // every tick; the flag is raised before the call so the listener callback can
                    // clear it.
                    if (player.exoPlayer.playbackParameters.speed != speed) {
                        playbackListeners[videoType]!!.setUpdatingPlaybackParameters(true)
                        player.exoPlayer.playbackParameters = PlaybackParameters(speed)
                    }
                }
            }
        }
    }

    fun refresh() {

    }

    fun isReplay(): Boolean {
        return true
    }

    override val isSeekable: Boolean get() {
        return true
    }

    /**
     * Every attached player is paused together, so secondaries stop along with MAIN.
     */
    override fun pausePlayback() {
        players.forEach { (_, player) ->
            pauseAttached(player)
        }
    }

    override fun startPlayback() {
        players.forEach { (_, player) ->
            resumeAttached(player)
        }
    }

    private fun pauseAttached(player: ExoVideoPlayer) {
        player.exoPlayer.playWhenReady = false
    }

    private fun resumeAttached(player: ExoVideoPlayer) {
        player.exoPlayer.playWhenReady = true
    }

    /**
     * Players are torn down and the loop stopped before streams are reselected, so no player keeps
     * running a stream from the previous race day.
     */
    override fun reloadRaceData(now: Boolean) {
        super.reloadRaceData(now)

        VideoType.values().forEach {
            removePlayer(it)
        }
        players.clear()
        stopUpdates()

        // set streams
        selectStreams()

        // determine position from stored start date
        setSeekPosition(null)
        val raceDay = raceDay
        val replayStreams = raceDay?.replayStreams
        if (raceDay != null && replayStreams != null) {
            val sessionTime = persistentSettings.getStartTime(raceDay)

            // set seek position offset from start time
            setSeekPosition(sessionTime?.let { it.time - replayStreams.startTime.time })

            // load stream
            if (selectedStreams.isNotEmpty()) {
                notifyListeners { it.onStreamsChanged() }
            } else {
                notifyError(NoStreamsFoundException(), VideoType.MAIN)
            }
        }

        // persist
        val raceEvent = raceEvent
        if (raceDay != null && raceEvent != null) {
            persistentSettings.saveSelection(raceDay, raceEvent)
        }
    }

    /**
     * Example: world feeds for GB and DE with streamsId "de" keep only the DE feed plus all
     * non-world streams; with no matching code, every world feed is dropped and the first one from
     * the full list is put back in front.
     */
    private fun selectStreams() {
        val raceDay = raceDay
        selectedStreams = raceDay?.replayStreams?.streams ?: listOf()

        // Keep a single world feed, preferring the broadcaster's country
        val worldFeeds = selectedStreams.filter { it.type == RaceReplayStream.StreamType.WORLD_FEED }

        if (worldFeeds.size > 1) {
            var selectedCountryCode = broadcasterConfig?.streamsId
            if (selectedStreams.any { it.type == RaceReplayStream.StreamType.WORLD_FEED && it.countryCode.equals(selectedCountryCode, ignoreCase = true) }.not()) {
                selectedCountryCode = null
            }
            selectedStreams = selectedStreams.filterNot {
                it.type == RaceReplayStream.StreamType.WORLD_FEED && !it.countryCode.equals(selectedCountryCode, ignoreCase = true)
            }

            // The size check above guarantees at least two world feeds in this list, so first
            // finds one.
            var defaultWorldFeed = raceDay?.replayStreams?.streams?.first { it.type == RaceReplayStream.StreamType.WORLD_FEED }
            if (selectedStreams.any { it.type == RaceReplayStream.StreamType.WORLD_FEED }.not() && defaultWorldFeed != null) {
                selectedStreams = listOf(defaultWorldFeed) + selectedStreams
            }
        }
    }

    private fun stopUpdates() {
        handler.removeCallbacks(updateRunnable)
    }

    /**
     * The old date is taken from currentPosition() before the new time is stored; persisting only
     * when the whole second changes limits writes to about one per second of playback. Returns
     * null without a race day or stream start, and an unknown old position counts as epoch zero.
     */
    private fun updateTime(time: Long): Date? {
        val oldPosition = currentPosition()
        val streamStart = this.streamStart()
        val oldDate = if (oldPosition != null && streamStart != null) {
            streamStart.plusMillis(oldPosition)
        } else {
            Date(0)
        }

        // Save position
        setSeekPosition(time)

        val raceDay = raceDay
        val newDate: Date? = if (raceDay != null && streamStart != null) {
            streamStart.plusMillis(time)
        } else {
            null
        }
        if (newDate != null && raceDay != null && streamStart != null) {
            if (newDate.truncateToSeconds() != oldDate.truncateToSeconds()) {
                persistentSettings.saveStartPosition(newDate, raceDay, duration())
            }
        }
        return newDate
    }

    /**
     * The loop stays stopped until a later switchStream or processed seek restarts it.
     */
    override fun notifyError(error: Throwable, videoType: VideoType) {
        super.notifyError(error, videoType)
        stopUpdates()
    }

    override fun setVideoUrl(url: String?, videoType: VideoType) {
        super.setVideoUrl(url, videoType)
        // When MAIN changes stream, its current position is captured so the seek in switchStream
        // resumes the new stream at the same offset.
        if (videoType == VideoType.MAIN && players[videoType] != null) {
            setSeekPosition(players[videoType]?.exoPlayer?.currentPosition ?: 0L)
        }
    }

    /**
     * The listener is removed before release so no callbacks arrive for a released player; once no
     * player remains the loop is stopped.
     */
    override fun removePlayer(videoType: VideoType) {
        players[videoType]?.let {
            it.exoPlayer.stop(true)
            it.exoPlayer.removeListener(playbackListeners[videoType]!!)
            it.detach()
            it.exoPlayer.release()
        }
        players.remove(videoType)
        if (players.isEmpty()) {
            stopUpdates()
        }
    }

    /**
     * setVideoUrl runs before the checks, so a MAIN switch captures its position even when the
     * switch then fails.
     */
    override fun switchStream(stream: VideoStream, videoType: VideoType) {

        val streamId = stream.streamId
        setVideoUrl(streamId, videoType)

        // Check race day
        if (raceDay == null) {
            notifyError(RaceDayNotSetException(), videoType)
            return
        }

        // Get stream
        val chosenStream = selectedStreams.findReplayStreamById(streamId)
        if (chosenStream == null) {
            notifyError(StreamNotFoundException(), videoType)
            return
        }

        // Create player for videoType
        var player = players[videoType]
        if (player == null) {

            // The same selector instance goes to both the ExoPlayer builder and the ExoVideoPlayer
            // wrapper.
            val trackSelectorParameters = DefaultTrackSelector()

            // Create player
            val exoPlayer = SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelectorParameters)
                .build()
            player = ExoVideoPlayer(exoPlayer, trackSelectorParameters)
            players[videoType] = player
            exoPlayer.addListener(playbackListeners[videoType]!!)
        }

        // Build a MediaSource
        val dataSourceFactory =
            DefaultDataSourceFactory(
                context,
                Util.getUserAgent(
                    context,
                    context.getString(R.string.app_name)
                )
            )

        val factory = DefaultHlsDataSourceFactory(dataSourceFactory)
        val source = HlsMediaSource.Factory(factory).createMediaSource(Uri.parse(chosenStream.url))
        player.exoPlayer.apply {
            // Inside apply, bare playbackState is the ExoPlayer's integer state; a reused player
            // is reset before the new source is prepared.
            if (playbackState != Player.STATE_IDLE) stop(true)
            prepare(source)
            // Qualified to read the controller's PlaybackState rather than the ExoPlayer property
            // of the same name; only a paused controller starts the new stream paused.
            playWhenReady = this@VideoReplayController.playbackState != PlaybackState.PAUSED
            // Secondaries are muted so only MAIN is heard.
            if (videoType != VideoType.MAIN) volume = 0f
        }

        // go to position
        currentPosition()?.let { player.exoPlayer.seekTo(it) }

        // Do initial player ready notification
        notifyListeners { it.onPlayerReady(player, videoType) }
        startUpdates()
    }

    /**
     * Stores the end position, then moves to the next race day entry that has replay streams, if
     * the events list contains one.
     */
    private fun onMainReady(videoType: VideoType) {
        if (videoType == VideoType.MAIN) {
            val endPosition = duration()
            if (endPosition != null) {
                updateTime(endPosition)
            }
            val raceDay = raceDay
            if (raceDay != null) {
                raceEventController.raceEvents?.let { raceEvents ->
                    raceEvents.findRaceDayEntry(raceDay, true) { it.replayStreams?.streams?.isNotEmpty() == true }?.let {
                        setRaceDay(it.second)
                        setRaceEvent(it.first)
                    }
                }
            }
        }
    }

    /**
     * The loop is stopped so syncPlayers does not correct a player mid-seek; a player whose known
     * duration is not beyond the target time is left where it is.
     */
    override fun seekTo(time: Long) {

        // Update seek bar
        updateTime(time)

        // Update players
        players.forEach { (videoType, player) ->
            val duration = player.exoPlayer.duration
            if (duration == C.TIME_UNSET || time < duration) {
                stopUpdates()
                player.exoPlayer.seekTo(time)
                playbackListeners[videoType]!!.setSeeking(true)
            }
        }
    }

    /**
     * Example: a date 5 s before the stream start is clamped to offset 0.
     */
    fun seekToDate(date: Date) {
        val start = streamStart() ?: return
        seekTo(
            (date.time - start.time).let {
                if (it < 0) {
                    0
                } else {
                    it
                }
            }
        )
    }

    override val streams: List<VideoStream> get() {
        return selectedStreams.map { s -> ReplayVideoItem(s) }
    }

    /**
     * Highlights of every displayable day are flattened, each paired with its day.
     */
    override val highlights: List<VideoController.DayHighlight> get() {
        return raceEvent?.displayableRaceDays?.flatMap { day ->
            day.highlights.orEmpty().map { VideoController.DayHighlight(day, it) }
        } ?: emptyList()
    }

    override fun duration() = totalDuration()

    override fun playerFor(videoType: VideoType): VideoPlayer? = players[videoType]

    fun goLive() {
    }

    override val isLive: Boolean get() {
        return false
    }

    override fun isBuffering(videoType: VideoType) = (players[videoType]?.exoPlayer?.playbackState == Player.STATE_BUFFERING)

    /**
     * Example: durations 3 600 000 and unknown give 3 600 000; with no known duration the result
     * is null.
     */
    fun totalDuration(): Long? {
        return players.flatMap { (_, player) ->
            val duration = if (player.exoPlayer.duration == C.TIME_UNSET) null else player.exoPlayer.duration
            return@flatMap if (duration != null) {
                listOf(duration)
            } else {
                listOf()
            }
        }.distinct().maxOrNull()
    }

    fun streamStart(): Date? = raceDay?.replayStreams?.startTime
}
