/*
 * Defines how the upcoming race is loaded and shown: getData returns a State pairing the race with
 * its display values, and state exposes the current State, or null, as a flow.
 */
package home

import app.result.Result
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import kotlinx.coroutines.flow.StateFlow

interface NextRaceUseCase {

    suspend fun getData(): Result<State, Throwable>

    val state: StateFlow<State?>

    data class State(
        val nextRace: RaceEvent,
        val nextRaceState: NextRaceComponentState
    )

    /**
     * Countdown parts are kept as ready-made text, not numbers.
     */
    data class NextRaceComponentState(
        val dateText: String,
        val locationText: String,
        val daysNum: String,
        val hrsNum: String,
        val minsNum: String,
        val secsNum: String,
        val buttonIsVisible: Boolean,
        val ticketUrl: String?,
        val topImageUrl: String
    )
}
