/*
 * Finds the next race and keeps its countdown current. getData fetches race events, picks the one
 * with the earliest end still in the future, builds its display state from the time provider's
 * clock, and publishes the result to state. A coroutine started at construction then rebuilds only
 * the display part of that state every second, so the countdown ticks without refetching. Until
 * getData succeeds, state stays null and the ticker leaves it that way.
 */
package home

import app.result.Result
import app.result.flatMap
import app.result.peekSuccess
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.localevent.RaceEventRepository
import networktime.TimeProvider
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Period
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NextRaceUseCaseImpl(
    private val ntpController: TimeProvider,
    private val raceEventController: RaceEventRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : NextRaceUseCase {

    /**
     * Stays null until the first successful getData. update is atomic, so a tick never writes an
     * older race back over one that getData has just set.
     */
    override val state = MutableStateFlow<NextRaceUseCase.State?>(null)
    private val scope: CoroutineScope = CoroutineScope(defaultDispatcher)

    init {
        // Refreshes the countdown of the current next race every second.
        scope.launch {
            delay(1000)
            while (true) {
                // The copy keeps oldState's race, and a null state stays null.
                state.update { oldState ->
                    oldState?.copy(nextRaceState = buildComponentState(oldState.nextRace, ntpController.now()))
                }
                delay(1000)
            }
        }
    }

    override suspend fun getData(): Result<NextRaceUseCase.State, Throwable> =
        raceEventController.fetchRaceEvents()
            .flatMap { raceEvents ->
                val now = DateTime(ntpController.now())

                // Comparing end rather than start keeps a race that has begun but not yet finished
                // as the next race.
                val nextRace: RaceEvent? =
                    raceEvents.filter { event -> event.endDateTime > now }.minByOrNull { it.endDateTime }

                if (nextRace != null) {
                    Result.Success(
                        NextRaceUseCase.State(
                            nextRace,
                            buildComponentState(nextRace, ntpController.now())
                        )
                    )
                } else {
                    // An empty list, or one with only finished races, ends up here and leaves
                    // state unchanged.
                    Result.Failure(IllegalStateException("No Next Race"))
                }
            }
            .peekSuccess { newState ->
                state.update { newState }
            }

    private fun padTwoDigits(num: Int?): String {
        // Pads to at least two digits: 5 becomes "05", 123 stays "123", and null gives an empty
        // string.
        if (num == null) return ""
        return if (num < 10) {
            "0$num"
        } else {
            num.toString()
        }
    }

    private fun formatDateRange(event: RaceEvent): String {
        val startDateTime = event.startDateTime
        val endDateTime = event.endDateTime

        val calendar = Calendar.getInstance()
        // The day is set to 1 before the month, so that on the 31st, choosing a shorter month
        // cannot roll over into the month after it.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, endDateTime.monthOfYear - 1)
        val monthName = SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.time)

        // Only the end month and year are shown. For example, start day 3 and end day 5 give "3 -
        // 5", followed by the short month name for the locale and the year.
        return "${startDateTime.dayOfMonth} - ${endDateTime.dayOfMonth} $monthName ${endDateTime.year}"
    }

    private fun buildComponentState(event: RaceEvent, now: Date): NextRaceUseCase.NextRaceComponentState {
        val startDateTime = event.startDateTime
        // Clamping now to the start makes the countdown stop at all zeros once the race begins,
        // instead of going negative.
        val now = DateTime(now).let { if (it.isAfter(startDateTime)) startDateTime else it }

        val time = Period(now, startDateTime)
        // Whole days are counted here because the standard Period also splits time into weeks and
        // months. Hours, minutes and seconds come from the Period. For example, 1 day 2 h 3 min 4
        // s before the start gives 01, 02, 03 and 04.
        val days = Days.daysBetween(now, startDateTime).days

        val dateText = formatDateRange(event)
        val locationText = event.locationName
        val daysNum = padTwoDigits(days)
        val hrsNum = padTwoDigits(time.hours)
        val minsNum = padTwoDigits(time.minutes)
        val secsNum = padTwoDigits(time.seconds)

        val ticketUrl = event.ticketsUrl
        // The button needs both a ticket link and tickets marked as available.
        val buttonIsVisible =
            event.ticketsUrl != null && event.ticketAvailableState == RaceEvent.TicketsAvailableState.Yes

        // A missing banner gives an empty image URL rather than null.
        val topImageUrl = event.bannerLogo?.getImageUrl(370, 170) ?: ""

        return NextRaceUseCase.NextRaceComponentState(
            dateText,
            locationText,
            daysNum,
            hrsNum,
            minsNum,
            secsNum,
            buttonIsVisible,
            ticketUrl,
            topImageUrl
        )
    }
}
