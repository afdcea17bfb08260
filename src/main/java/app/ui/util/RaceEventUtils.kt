/*
 * Derives display data for race events: the summary text, styled names, the banner for each state,
 * and lookups across event lists and their race days. Context, time, race-state and
 * broadcaster-config dependencies are resolved from Koin at call time, so the Koin graph must be
 * started first. Banner choice dispatches on the event state to one private builder per state.
 */
package app.ui.util

import android.text.SpannedString
import app.spans.StyledTextFormatter
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import org.joda.time.format.DateTimeFormat
import android.content.Context
import androidx.core.content.ContextCompat
import app.config2.BroadcasterConfigRepository
import app.prefs.RaceStateStore
import app.result.indexOfFirstOrNull
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.contentfulapi.model.getState
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import networktime.TimeProvider
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Select which summary to use depending on the RaceDay State
 */
fun RaceEvent.selectSummary(): String =
    when (state) {
        RaceDay.State.NOT_STARTED,
        RaceDay.State.IN_PROGRESS -> preRaceSummary
        RaceDay.State.FINISHED,
        RaceDay.State.REPLAY_AVAILABLE -> postRaceSummary
    }

/**
 * Builds a short race event name with Location.
 */
fun RaceEvent.buildRichFullName(): SpannedString {
    val styledTextFormatter = this.getKoin().get<StyledTextFormatter>()

    // Only a non-null subtitle that differs from the location name selects the subtitle format;
    // otherwise the plain format receives the same three arguments, with an empty string for a
    // null subtitle.
    return if (shortNameSubtitle != null && shortNameSubtitle != locationName) {
        styledTextFormatter.formatStyled(
            R.string.common_race_event_format_with_subtitle,
            shortName,
            shortNameSubtitle ?: "",
            locationName
        )
    } else {
        styledTextFormatter.formatStyled(
            R.string.common_race_event_format,
            shortName,
            shortNameSubtitle ?: "",
            locationName
        )
    }
}

/**
 * Builds a race event name representation with day and date.
 */
fun RaceEvent.buildNameWithDay(day: RaceDay): SpannedString {
    val dayDateFormat = DateTimeFormat.forPattern("EEEE d MMM")
    val styledTextFormatter = this.getKoin().get<StyledTextFormatter>()

    return styledTextFormatter.formatStyled(
        R.string.common_race_event_and_day_name_format,
        name,
        day.shortName,
        day.startDateTime.toString(dayDateFormat)
    )
}

/**
 * List extensions resolve dependencies through this shared KoinComponent, since they have no
 * RaceEvent receiver.
 */
private val koinComponent = object : KoinComponent {}

/**
 * Only NOT_STARTED uses isNext, to decide whether an event without tickets gets a banner.
 */
fun RaceEvent.resolveAction(isNext: Boolean): BannerState = when (state) {
    RaceDay.State.NOT_STARTED -> this.notStartedAction(isNext)
    RaceDay.State.IN_PROGRESS -> this.inProgressAction()
    RaceDay.State.REPLAY_AVAILABLE -> this.replayAction()
    RaceDay.State.FINISHED -> this.finishedAction()
}

/**
 * Returns the first event running strictly between its start and end; otherwise the smallest day
 * distance wins, the earliest index breaks ties, and an empty list gives null.
 */
fun List<RaceEvent>.indexOfNearestEvent(time: DateTime): Int? {
    var bestIndex: Int? = null
    var bestOffset: Int? = null
    for (index in indices) {
        val event = this[index]
        if (time > event.startDateTime && time < event.endDateTime) {
            return index // Already happening!
        } else {
            // For an event wholly before or after time, one count is negative, so max gives the
            // whole days to it: two days after the end gives max(2, negative) = 2. Time exactly at
            // start or end gives 0.
            val offset = maxOf(Days.daysBetween(event.endDateTime, time).days, Days.daysBetween(time, event.startDateTime).days)
            if (bestOffset == null || offset < bestOffset!!) {
                bestOffset = offset
                bestIndex = index
            }
        }
    }
    return bestIndex
}

fun List<RaceEvent>.nextUpcomingEvent(): RaceEvent? {
    // Takes the earliest end after the TimeProvider's now, so an event in progress still counts;
    // returns null when every event has ended.
    val now = DateTime(koinComponent.get<TimeProvider>().now())
    return filter { it.endDateTime > now }
        .sortedBy(RaceEvent::endDateTime)
        .firstOrNull()
}

/**
 * Finds the displayable race day following [raceDay], matching [filter]. Returns a pair of Event/RaceDay.
 *
 *  @param fromStart If the next day should start at the beginning of the list when the previous day is the last
 *  valid day.
 *  @param filter Additional filtering for valid race days. RaceDays not matching are skipped.
 */
fun List<RaceEvent>.findRaceDayEntry(
    raceDay: RaceDay,
    fromStart: Boolean,
    filter: (RaceDay) -> Boolean
): Pair<RaceEvent, RaceDay>? {
    // Flattens the events into (event, day) pairs in list order, keeping only displayable days
    // that pass filter.
    val validDays = this.flatMap { event ->
        event.displayableRaceDays?.filter(filter)?.map { Pair(event, it) }.orEmpty()
    }
    // Returns the position after the first day with the same contentfulId. Past the end it wraps
    // to 0 when fromStart, else it is null; an unmatched day also gives null. With three valid
    // days and raceDay last, the index becomes 3, then 0 or null.
    val index = validDays.indexOfFirstOrNull { it.second.contentfulId == raceDay.contentfulId }?.inc()
        ?.let { if (it >= validDays.size) (if (fromStart) 0 else null) else it }
    return index?.let { validDays[it] }
}

/**
 * Find the first instance of a race day with an id.
 */
fun List<RaceEvent>.findRaceDayById(id: String): RaceDay? = this.firstNotNullOfOrNull { event ->
    event.displayableRaceDays?.firstOrNull { it.contentfulId == id }
}

/**
 * Returns the first displayable race day in the given [state].
 */
fun RaceEvent.findDayByState(state: RaceDay.State): RaceDay? =
    displayableRaceDays?.firstOrNull { it.state == state }

/** Show the winner whenever they have been watched already or when we don't know if they have been watched. */
val RaceEvent.shouldShowWinner: Boolean
    get() = !get<RaceStateStore>().isReady() || isWatched

/**
 * The when covers all four states, so the compiler rejects it if a State value is left unhandled.
 */
val RaceEvent.isVideoAvailable: Boolean
    get() = when (state) {
        RaceDay.State.IN_PROGRESS,
        RaceDay.State.REPLAY_AVAILABLE -> true
        RaceDay.State.NOT_STARTED, RaceDay.State.FINISHED -> false
    }

val RaceEvent.isWatched: Boolean
    get() = get<RaceStateStore>().isEventNotified(this)

val RaceEvent.winnerIfAppropriate: Team?
    get() = if (shouldShowWinner) winner else null

/**
 * Both bounds are exclusive: a now equal to the start or end is not live.
 */
fun RaceEvent.isLive(now: DateTime): Boolean {
    val started = now.isAfter(startDateTime)
    val stillHappening = now.isBefore(endDateTime)
    return started && stillHappening
}

private fun RaceEvent.replayAction(): BannerState {
    return BannerState.BasicBanner(
        text = get<Context>().getString(R.string.screens_content_race_watch_replay_title),
        drawable = ContextCompat.getDrawable(get(), R.drawable.ic_play_white),
    )
}

private fun RaceEvent.finishedAction(): BannerState {
    val now = DateTime(get<TimeProvider>().now())

    // Uses the shortest replay delay among the broadcaster configs of the displayable days; it is
    // null when no day has one.
    val replayDelayHours = get<BroadcasterConfigRepository>()
        .run { displayableRaceDays?.mapNotNull { getBroadcasterConfigForDay(it)?.replayDelayHours } }
        ?.minOrNull()

    // A countdown is shown only when the days' combined state is REPLAY_AVAILABLE and the release
    // time is still ahead. For example, an end at 18:00 with a 2-hour delay and now at 19:00
    // counts down to 20:00; otherwise the "available soon" banner is shown.
    if (displayableRaceDays?.getState() == RaceDay.State.REPLAY_AVAILABLE && replayDelayHours != null) {
        val timeToRelease = endDateTime.plusHours(replayDelayHours)
        if (timeToRelease.isAfter(now)) {
            return BannerState.CountdownBanner(
                date = timeToRelease,
            )
        }
    }

    return BannerState.BasicBanner(
        text = get<Context>().getString(R.string.screens_content_race_replay_available_soon_title),
        drawable = ContextCompat.getDrawable(get(), R.drawable.ic_timer),
    )
}

private fun RaceEvent.notStartedAction(isNext: Boolean): BannerState {
    // Yes and SoldOut always get a ticket banner, No gets one only for the next event, and any
    // other state gets an empty banner.
    return when (ticketAvailableState) {
        RaceEvent.TicketsAvailableState.Yes -> {
            BannerState.BasicBanner(
                text = get<Context>().getString(R.string.screens_content_race_buy_tickets_title),
                drawable = ContextCompat.getDrawable(get(), R.drawable.ic_ticket_white),
            )
        }

        RaceEvent.TicketsAvailableState.SoldOut -> {
            BannerState.BasicBanner(
                text = get<Context>().getString(R.string.screens_content_race_tickets_sold_out_title),
                drawable = ContextCompat.getDrawable(get(), R.drawable.ic_ticket_white),
            )
        }

        RaceEvent.TicketsAvailableState.No -> {
            if (isNext) {
                BannerState.BasicBanner(
                    text = get<Context>().getString(R.string.screens_content_race_tickets_soon_title),
                    drawable = ContextCompat.getDrawable(get(), R.drawable.ic_ticket_white),
                )
            } else {
                BannerState.EmptyBanner
            }
        }

        else -> BannerState.EmptyBanner
    }
}

private fun RaceEvent.inProgressAction(): BannerState {
    return BannerState.BasicBanner(
        text = get<Context>().getString(R.string.screens_content_race_watch_now_title),
        drawable = ContextCompat.getDrawable(get(), R.drawable.ic_play_white),
    )
}
