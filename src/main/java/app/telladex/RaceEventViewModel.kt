/*
 * Turns the outcome of a race-event load request into a RaceEventViewState published through
 * LiveData. init hooks cancel, start, result and error callbacks onto the request task, so the
 * state moves from Initial to Ready and then to Shown, Hidden or Failed. refresh launches the
 * request only when RaceStateStore reports ready, and otherwise goes straight to Hidden. Upcoming
 * events are those that start after TimeProvider's current time; Shown means at least one of them
 * is not yet marked notified, and saveUpcomingEvents records them.
 */
package app.telladex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import app.localevent.RaceEventRepository
import networktime.TimeProvider
import app.prefs.RaceStateStore
import app.request.RequestLauncher
import app.request.RequestTask

class RaceEventViewModel(
    private val raceEventController: RaceEventRepository,
    private val ntpController: TimeProvider,
    private val persistentSettings: RaceStateStore,
    private val requestExecutor: RequestLauncher
) : ViewModel() {

    private val events: MutableLiveData<RaceEventViewState> = MutableLiveData()

    init {
        events.value = RaceEventViewState.Initial
        eventRequest
            .onCancel(this) {
                events.value = RaceEventViewState.Initial
            }
            .onStart(this) { _, _ ->
                events.value = RaceEventViewState.Ready
            }
            .onResult(this) { request, _ ->

                if (persistentSettings.isReady()) {
                    // Example: with two upcoming events and one of them notified, all() is false
                    // and the state is Shown. With no upcoming events, all() on the empty list is
                    // true and the state is Hidden. A null response also gives Shown, because null
                    // == true is false.
                    events.value =
                        if (request.response?.let { list -> checkUpcoming(list) } == true) RaceEventViewState.Hidden else RaceEventViewState.Shown
                } else
                    events.value = RaceEventViewState.Hidden
            }
            .onError(this) { _, _, error ->
                events.value = RaceEventViewState.Failed(error)
            }
    }

    val state: LiveData<RaceEventViewState>
        get() = events

    /**
     * This getter has no backing field, so every read calls loadRaceEvents again.
     */
    private val eventRequest: RequestTask<Void?, List<RaceEvent>>
        get() = raceEventController.loadRaceEvents()

    private fun filterUpcoming(list: List<RaceEvent>): List<RaceEvent> {
        val dateTime = ntpController.now()
        return list.filter { it.startDateTime.isAfter(dateTime.time) }
    }

    private fun checkUpcoming(list: List<RaceEvent>): Boolean {
        return filterUpcoming(list).all { event -> persistentSettings.isEventNotified(event) }
    }

    fun saveUpcomingEvents() {
        // Does nothing if the repository holds no loaded events yet.
        raceEventController.raceEvents?.let { list ->
            val upcomingEvents = filterUpcoming(list)
            persistentSettings.saveEvents(upcomingEvents)
        }
    }

    fun refresh() {
        if (!persistentSettings.isReady()) {
            events.value = RaceEventViewState.Hidden
        } else {
            requestExecutor.launch(null, eventRequest)
        }
    }

    sealed class RaceEventViewState {
        object Initial : RaceEventViewState()
        object Ready : RaceEventViewState()
        object Shown : RaceEventViewState()
        object Hidden : RaceEventViewState()
        class Failed(val error: Throwable) : RaceEventViewState()
    }
}
