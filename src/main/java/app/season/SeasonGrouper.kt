/*
 * Groups race events into RaceSeason objects keyed by eventSeason and titles each season through
 * the injected SeasonTitleProvider. Events are sorted once before grouping, so every season's list
 * keeps that order, and the seasons themselves are then ordered by year.
 */
package app.season

import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RaceSeason

class SeasonGrouper(private val seasonResources: SeasonTitleProvider) {

    /**
     * Groups the events by season, newest events first, and returns the seasons newest first.
     */
    fun groupBySeason(raceEvents: List<RaceEvent>): List<RaceSeason> {
        val seasons: MutableList<RaceSeason> = ArrayList<RaceSeason>()
        // Sorting by start time descending before grouping makes each season's event list newest
        // first, because events are appended in this order.
        val sortedEvents: List<RaceEvent> = raceEvents.sortedWith(EventStartComparator())

        // LinkedHashMap keeps seasons in the order they are first met; e.g. seasons 2023, 2024,
        // 2023 give keys 2023 then 2024, which the final sort reorders.
        val eventsBySeason: MutableMap<Int, MutableList<RaceEvent>> =
            LinkedHashMap<Int, MutableList<RaceEvent>>()
        for (it in sortedEvents) {
            eventsBySeason.getOrPut(it.eventSeason) { ArrayList() }.add(it)
        }

        eventsBySeason.forEach { (y, events) ->
            val name: String = seasonResources.formatSeasonTitle(y)
            seasons.add(RaceSeason(name, y, events))
        }

        // Orders seasons by year descending, e.g. 2022, 2024, 2023 becomes 2024, 2023, 2022; an
        // empty or single-season list is returned unsorted.
        if (seasons.size > 1) {
            seasons.sortWith(SeasonDescendingComparator())
        }
        return seasons
    }

    private class EventStartComparator : Comparator<RaceEvent> {
        override fun compare(a: RaceEvent, b: RaceEvent): Int {
            return compareValues(b.startDateTime, a.startDateTime)
        }
    }

    private class SeasonDescendingComparator : Comparator<RaceSeason> {
        override fun compare(a: RaceSeason, b: RaceSeason): Int {
            return compareValues(b.season, a.season)
        }
    }

}
