/*
 * RaceEvent is a race event model that Moshi fills from JSON, or the secondary constructor fills
 * from a Contentful CDAEntry. That constructor turns nested entries into Team, RaceDay,
 * Leaderboard and Partner objects by reflection. The derived properties first filter race days
 * through a RaceStateStore taken from Koin. From those days they pick the current or next race and
 * an overall state, and an embargoed replay is reported as FINISHED. These values are computed
 * against the clock on each read, so two reads can differ.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import app.prefs.RaceStateStore
import com.contentful.java.cda.CDAEntry
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@JsonClass(generateAdapter = true)
class RaceEvent(
    contentfulId: String = "",
    contentfulType: String = "",

    @Json(name = "name") val name: String,
    @Json(name = "shortName") val shortName: String,
    @Json(name = "shortNameSubtitle") val shortNameSubtitle: String? = null,
    @Json(name = "eventNumber") val eventNumber: Int,
    @Json(name = "countryName") val countryName: String,
    @Json(name = "countryAbbreviation") val countryAbbreviation: String,
    @Json(name = "preRaceSummary") val preRaceSummary: String,
    @Json(name = "postRaceSummary") val postRaceSummary: String,
    @Json(name = "startDateTime") val startDateTime: DateTime,
    @Json(name = "endDateTime") val endDateTime: DateTime,
    @Json(name = "websiteUrl") val websiteUrl: String?,
    @Json(name = "ticketsUrl") val ticketsUrl: String?,
    @Json(name = "ticketAvailableState") val ticketAvailableState: TicketsAvailableState?,
    @Json(name = "racingTeams") val racingTeams: List<Team>?,
    @Json(name = "raceDays") val raceDays: List<RaceDay>?,
    @Json(name = "venueImage") val venueImage: ContentfulAsset?,
    @Json(name = "winner") val winner: Team?,
    @Json(name = "venueMap") val venueMap: ContentfulAsset?,
    @Json(name = "appLeaderboard") val leaderboard: Leaderboard?,
    @Json(name = "sponsor") val sponsor: Partner?,
    @Json(name = "eventSeason") val eventSeason: Int,
    @Json(name = "appCountryFlag") val countryFlag: ContentfulAsset?,
    @Json(name = "eventBannerLogo") val bannerLogo: ContentfulAsset?,
    @Json(name = "locationName") val locationName: String
) : ContentfulApiEntry(contentfulId, contentfulType), RaceStateProvider, KoinComponent {

    enum class TicketsAvailableState {
        Yes, No,

        /**
         * Both Moshi and ticketState read this annotation, so the JSON value "Sold Out" maps to
         * SoldOut.
         */
        @Json(name = "Sold Out")
        SoldOut
    }

    // Each nested class must have a public constructor taking a CDAEntry, or getConstructor
    // throws. A missing nested list or entry stays null instead of becoming empty.
    constructor(entry: CDAEntry) : this(
        contentfulId = entry.id(),
        contentfulType = entry.contentType().name(),
        name = entry.getField("name"),
        shortName = entry.getField("shortName"),
        shortNameSubtitle = entry.getField("shortNameSubtitle"),
        eventNumber = entry.getInt("eventNumber"),
        countryName = entry.getField("countryName"),
        countryAbbreviation = entry.getField("countryAbbreviation"),
        preRaceSummary = entry.getField("preRaceSummary"),
        postRaceSummary = entry.getField("postRaceSummary"),
        startDateTime = entry.getDateTime("startDateTime"),
        endDateTime = entry.getDateTime("endDateTime"),
        websiteUrl = entry.getField("websiteUrl"),
        ticketsUrl = entry.getField("ticketsUrl"),
        ticketAvailableState = ticketState(entry.getField("ticketAvailableState")),
        racingTeams = entry.getField<List<CDAEntry>?>("racingTeams")?.map { Team::class.java.getConstructor(CDAEntry::class.java).newInstance(it) },
        raceDays = entry.getField<List<CDAEntry>?>("raceDays")?.map { RaceDay::class.java.getConstructor(CDAEntry::class.java).newInstance(it) },
        venueImage = entry.getOptionalAsset("venueImage"),
        winner = entry.getField<CDAEntry?>("winner")?.let { Team::class.java.getConstructor(CDAEntry::class.java).newInstance(it) },
        venueMap = entry.getOptionalAsset("venueMap"),
        leaderboard = entry.getField<CDAEntry?>("appLeaderboard")?.let { Leaderboard::class.java.getConstructor(CDAEntry::class.java).newInstance(it) },
        sponsor = entry.getField<CDAEntry?>("sponsor")?.let { Partner::class.java.getConstructor(CDAEntry::class.java).newInstance(it) },
        eventSeason = entry.getInt("eventSeason"),
        countryFlag = entry.getOptionalAsset("appCountryFlag"),
        bannerLogo = entry.getOptionalAsset("eventBannerLogo"),
        locationName = entry.getField("locationName")
    )

    val nextOrCurrentRace: Race?
        get() {
            // A race day in progress wins over upcoming ones. With days running 09–17 and 09–17
            // the next day at 12:00, the first day is chosen. At 20:00 the second is chosen. The
            // result is null when displayableRaceDays is null or neither search matches.
            return (displayableRaceDays?.let { getCurrentRaceDay(it) } ?: displayableRaceDays?.let { getNextRaceDay(it) })?.nextOrCurrentRace
        }

    // Both comparisons are strict, so a day whose start equals the current instant is not yet
    // current. It may then be picked as the next day only if its start is still after now.
    private fun getCurrentRaceDay(list: List<RaceDay>): RaceDay? =
        list.firstOrNull { it.startDateTime < DateTime.now() && it.endDateTime > DateTime.now() }

    // Only days starting strictly after now qualify, and the earliest of them is chosen.
    private fun getNextRaceDay(list: List<RaceDay>): RaceDay? =
        list.filter { it.startDateTime > DateTime.now() }.minByOrNull { it.startDateTime }

    // The last day is searched in all raceDays, not just the displayable ones. It returns false
    // when raceDays is null or no day is flagged isLastDay.
    fun isLastRaceDay(raceDay: RaceDay): Boolean =
        raceDays?.find { it.isLastDay }?.let { lastDay -> raceDay.contentfulId == lastDay.contentfulId } ?: false

    val displayableRaceDays: List<RaceDay>?
        get() {
            // The store is fetched on every read, so a change to its active flag shows up at the
            // next access.
            val raceStateStore: RaceStateStore = get()
            val active = raceStateStore.isActive()
            return raceDays?.filter { raceDay -> raceDay.displayableForUser(active) }
        }

    // Both bounds are exclusive, so the event is not in progress at its exact start or end
    // instant.
    val eventInProgress: Boolean
        get() = startDateTime.isBeforeNow && endDateTime.isAfterNow

    override val state: RaceDay.State
        get() {
            // Only a null day list gives NOT_STARTED here. A list that filtering left empty is
            // still passed to getState.
            var raceDayState: RaceDay.State = displayableRaceDays?.getState() ?: return RaceDay.State.NOT_STARTED

            // A replay that is embargoed is shown to users as FINISHED instead.
            if ((raceDayState == RaceDay.State.REPLAY_AVAILABLE) && replayEmbargoed) {
                raceDayState = RaceDay.State.FINISHED
            }
            return raceDayState
        }

    val replayEmbargoed: Boolean
        get() {
            // This returns true when no displayable day has an unembargoed replay available,
            // judged against the event's endDateTime. Because none is true for an empty list, an
            // empty filtered list counts as embargoed, while a null list gives false.
            return displayableRaceDays
                ?.none { it.state == RaceDay.State.REPLAY_AVAILABLE && !it.replayEmbargoed(endDateTime) } ?: false
        }

    companion object {
        // Maps the JSON name of a tickets state to its enum constant, falling back to No.
        private fun ticketState(ticketsState: String): TicketsAvailableState {
            // A constant matches by its @Json name, or by its own name when it has none; any string
            // matching none of them returns No.
            TicketsAvailableState::class.java.fields.forEach { field ->
                val annotation = field.getAnnotation(Json::class.java)
                // Enum constants are public static fields, so this loop visits each of them. An
                // annotation name takes precedence, so "SoldOut" matches nothing and falls through
                // to No.
                if ((annotation?.name ?: field.name) == ticketsState) {
                    return TicketsAvailableState.valueOf(field.name)
                }
            }
            return TicketsAvailableState.No
        }
    }
}
