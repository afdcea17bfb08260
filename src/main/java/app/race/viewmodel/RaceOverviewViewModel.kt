/*
 * Supplies race events paired with sponsors to AsyncViewModel, rebuilding that data from the
 * repositories' cached values on every read. loadData launches the race event, broadcaster config
 * and remote config jobs. Each job marks the state loading when it starts and calls updateState
 * when it completes. startRefreshing and stopRefreshing keep a count of observers, and while the
 * count is above zero a Handler reruns loadData every 30 seconds. The counter is not synchronized,
 * so these calls belong on the Handler's thread.
 */
package app.race.viewmodel

import android.os.Handler
import app.config2.BroadcasterConfigRepository
import app.config2.RemoteConfigSource
import app.home.RaceEventsData
import app.localevent.RaceEventRepository
import app.request.Job
import app.request.RequestLauncher
import app.season.SeasonTitleProvider
import app.state.AsyncViewModel
import app.ui.util.nextUpcomingEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent

class RaceOverviewViewModel(
    private val raceEventController: RaceEventRepository,
    private val remoteConfigController: RemoteConfigSource,
    private val broadcasterConfigController: BroadcasterConfigRepository,
    private val requestExecutor: RequestLauncher,
    private val seasonResources: SeasonTitleProvider
) : AsyncViewModel<RaceEventsData?>() {

    /**
     * Number of active observers.
     */
    private var activeCount = 0

    /**
     * Bound to the looper of the thread that constructs the ViewModel, so refreshTask runs on that
     * thread.
     */
    private val handler = Handler()

    /**
     * Refresh runnable.
     */
    private val refreshTask: Runnable = Runnable { this.scheduleRefresh() }

    override val fallbackSources: List<Job>
        get() = listOf(remoteConfigController.getRemoteConfigFlow())

    override val sources: List<Job>
        get() = arrayListOf(
            raceEventController.loadRaceEvents(),
            broadcasterConfigController.getBroadcasterConfigFlow()
        )

    override val data: RaceEventsData? get() {
        val raceEvents: List<RaceEvent>? = raceEventController.raceEvents
        var sponsors = remoteConfigController.getRemoteConfig()?.sponsors

        // Drops the first sponsor, so [a, b, c] becomes [b, c]. A null, empty or single-item list
        // becomes an empty list.
        sponsors =
            if (sponsors != null && sponsors.size > 1)
                sponsors.subList(1, sponsors.size)
            else emptyList()

        // The data stays null until race events are cached, even when sponsors are available.
        return when {
            raceEvents != null -> RaceEventsData(raceEvents, sponsors)
            else -> null
        }
    }

    /**
     * Gets the next upcoming race event together with the id of its next or current race.
     *
     * @return next race event and race id, or null if there is none
     */
    fun getNextRaceWithId(): Pair<RaceEvent, Int>? {
        // Reads only the cached list through getRaceEvents and starts no loading, so before any
        // load it finds no event.
        val nextRaceEvent: RaceEvent = getRaceEvents().nextUpcomingEvent() ?: return null
        val nextOrCurrentRace = nextRaceEvent.nextOrCurrentRace ?: return null

        return Pair(nextRaceEvent, nextOrCurrentRace.raceId)
    }

    /**
     * Returns an empty list rather than null when nothing is cached yet.
     */
    fun getRaceEvents(): List<RaceEvent> = raceEventController.raceEvents ?: emptyList()

    /**
     * Start refreshing ui.
     */
    fun startRefreshing() {
        // Only the first observer posts the task, and later ones just increment the count. Three
        // calls post one cycle, and three stopRefreshing calls are needed to cancel it.
        if (activeCount == 0) {
            handler.postDelayed(refreshTask, REFRESH_DELAY)
        }

        activeCount++
    }

    /**
     * Stop refreshing ui.
     */
    fun stopRefreshing() {
        // The guard keeps the count from going negative on unbalanced calls, and the pending task
        // is removed only when the last observer stops.
        if (activeCount > 0) {
            activeCount--
            if (activeCount == 0) {
                handler.removeCallbacks(refreshTask)
            }
        }
    }

    /**
     * Reload the data and schedule the next cycle.
     * <p>
     * Will be called by the refresh task.
     */
    private fun scheduleRefresh() {
        // Reloads before rescheduling; if the count dropped to zero meanwhile, no further cycle is
        // posted.
        loadData()

        if (activeCount > 0) {
            handler.postDelayed(refreshTask, REFRESH_DELAY)
        }
    }

    fun loadData() {
        // The same pattern repeats for all three jobs. This ViewModel is registered as the owner
        // of the start and completion callbacks, using unsubscribeOnComplete.
        broadcasterConfigController.getBroadcasterConfigFlow().run {
            unsubscribeOnComplete(this@RaceOverviewViewModel)
                .onStart(this@RaceOverviewViewModel) { _, _ ->
                    setLoading()
                }
                .onComplete(this@RaceOverviewViewModel) { updateState() }

            // A job that is already loading is not launched again, so overlapping refreshes share
            // the request in flight.
            if (!isLoading) {
                requestExecutor.launch(null, this)
            }
        }

        raceEventController.loadRaceEvents().run {
            unsubscribeOnComplete(this@RaceOverviewViewModel)
                .onStart(this@RaceOverviewViewModel) { _, _ ->
                    setLoading()
                }
                .onComplete(this@RaceOverviewViewModel) { updateState() }

            if (!isLoading) {
                requestExecutor.launch(null, this)
            }
        }

        remoteConfigController.getRemoteConfigFlow().run {
            unsubscribeOnComplete(this@RaceOverviewViewModel)
                .onStart(this@RaceOverviewViewModel) { _, _ ->
                    setLoading()
                }
                .onComplete(this@RaceOverviewViewModel) { updateState() }

            if (!isLoading) {
                requestExecutor.launch(null, this)
            }
        }
    }

    companion object {

        /**
         * 30000 ms gives a 30 second gap between refresh cycles.
         */
        private const val REFRESH_DELAY = 30000L
    }
}
