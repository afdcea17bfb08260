package app.ui.util

import android.text.SpannedString
import app.spans.StyledTextFormatter
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import datetime.DateFormatters

/**
 * Select which summary to use depending on the RaceDay State
 */
fun RaceEvent.selectSummary(): String =
    when (state) {
        // The when has no else, so a new State value will not compile until it is mapped.
        RaceDay.State.NOT_STARTED,
        RaceDay.State.IN_PROGRESS -> preRaceSummary
        RaceDay.State.FINISHED,
        RaceDay.State.REPLAY_AVAILABLE -> postRaceSummary
    }

/**
 * Builds a short race event name with Location.
 */
fun RaceEvent.buildRichFullName(): SpannedString {
    // The formatter is looked up from the event's Koin container on each call.
    val styledTextFormatter = this.koin.get<StyledTextFormatter>()

    // The subtitle is shown only when present and different from the location, so the location
    // never appears twice.
    return if (shortNameSubtitle != null && shortNameSubtitle != locationName) {
        styledTextFormatter.formatStyled(
            R.string.common_race_event_format_with_subtitle,
            shortName,
            shortNameSubtitle ?: "",
            locationName
        )
    } else {
        // The same arguments are passed in the same order as the subtitle format, with an empty
        // subtitle when it is null.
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
    // Pattern gives the full weekday name, an unpadded day and an abbreviated month name.
    val dayDateFormat = DateFormatters.forPattern("EEEE d MMM")
    val styledTextFormatter = this.koin.get<StyledTextFormatter>()

    return styledTextFormatter.formatStyled(
        R.string.common_race_event_and_day_name_format,
        name,
        day.shortName,
        day.startDateTime.toString(dayDateFormat)
    )
}
