/*
 * Chooses which video controller plays a race event and links it to race data updates, the time
 * source and an analytics session, then undoes all of that on stop. loadVideo picks live video, a
 * saved replay or any available replay, in that order, and stores the pick in currentController.
 * stopPlayback resets both controllers and clears the pick, so isReplay and getCurrentController
 * only reflect a load that has not been stopped.
 */
package com.draravel.secondscreen.engine

import app.prefs.RaceStateStore
import app.localevent.RaceDataNotifier
import app.localevent.RaceEventRepository
import app.localevent.JalveTixService2
import app.ui.util.findDayByState
import analytics.AnalyticsTracker
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.entryWithId
import com.draravel.secondscreen.engine.controllers.video.LiveVideoController
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import org.koin.core.component.KoinComponent
import timesync.TimeSource

class Engine(
    private val persistentSettings: RaceStateStore,
    private val raceDataController: JalveTixService2,
    private val raceDataProvider: RaceDataNotifier,
    private val timeSyncController: TimeSource,
    private val raceEventController: RaceEventRepository,
    private val videoReplayController: VideoReplayController,
    private val liveVideoController: LiveVideoController,
    private val analytics: AnalyticsTracker
) : KoinComponent {

    private var currentController: VideoController? = null
    fun getCurrentController() = currentController


    /**
     * If raceEvents is null or no entry has this id, nothing runs and the previous controller
     * stays. With skipLoad the controller is still chosen and race data, time source and session
     * still start, but it is given no day or event.
     */
    fun loadVideo(raceEventId: String, skipLive: Boolean, skipLoad: Boolean) {
        (raceEventController.raceEvents?.entryWithId(raceEventId) as RaceEvent?)?.let { event ->
            //load live video day, if any, for event
            val day = event.displayableRaceDays?.lastOrNull { it.state == RaceDay.State.IN_PROGRESS }
            //load saved replay of event, if any
            val savedVideo = persistentSettings.getDayOf(event)
            //load a day ready for replay, if any
            val replayDay = event.findDayByState(RaceDay.State.REPLAY_AVAILABLE)

            //try to load video in priority order: live, saved replay, replay found
            when {
                // If several days are in progress, the last displayable one is used; skipLive lets
                // a live event fall through to the replay choices.
                !skipLive && day != null -> {
                    currentController = liveVideoController
                    if (!skipLoad) {
                        currentController?.setRaceDay(day)
                        currentController?.setRaceEvent(event)
                    }
                }

                // A saved day is used only if it is still replay-available and not embargoed for
                // the event's end time. Example: with skipLive true, a day in progress and such a
                // saved day, the replay controller gets the saved day.
                savedVideo != null && savedVideo.state == RaceDay.State.REPLAY_AVAILABLE && !savedVideo.replayEmbargoed(event.endDateTime) -> {
                    currentController = videoReplayController
                    if (!skipLoad) {
                        currentController?.setRaceDay(savedVideo)
                        currentController?.setRaceEvent(event)
                    }
                }

                replayDay != null && !replayDay.replayEmbargoed(event.endDateTime) -> {
                    currentController = videoReplayController
                    if (!skipLoad) {
                        currentController?.setRaceDay(replayDay)
                        currentController?.setRaceEvent(event)
                    }
                }

                else -> {
                    //Engine only supports live or replay video.
                    currentController = null
                    analytics.trackError(
                        NoVideoForRaceEventException(event),
                        "Failed loading video for ${event.name}"
                    )
                    // Returning here skips enabling race data, setting the time source and
                    // starting a session.
                    return
                }
            }
            // only map service updates when there is a video stream.
            raceDataController.setEnabled(true)
            // currentController is never null here, because the else branch returned.
            timeSyncController.setTimeSource(currentController)
            analytics.startSession()
        }



    }

    class NoVideoForRaceEventException(raceEvent: RaceEvent) :
        Exception("Failed loading video for ${raceEvent.name}")


    fun isReplay() = currentController is VideoReplayController

    /**
     * Flushes analytics before race data is disabled and cleared, and resets both controllers
     * whichever one was active.
     */
    fun stopPlayback() {
        analytics.flush()
        // stop map service updates when playback stops
        raceDataController.setEnabled(false)
        raceDataController.reset()
        raceDataProvider.clearSnapshot()
        liveVideoController.reset()
        videoReplayController.reset()
        currentController = null

    }


}
