/*
 * Represents one race day entry from Contentful. It is built either through the Moshi-annotated
 * primary constructor or from a CDAEntry by the secondary constructor, which maps enum strings and
 * reflectively builds the nested races, streams and highlights. The derived members then check the
 * nested races against the clock: the current or next race, whether the day or a moment falls on
 * the final race, and boat number overrides parsed from strings. Replay embargo resolves
 * BroadcasterConfigRepository and TimeProvider through Koin, so Koin must be started before
 * replayEmbargoed runs.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import app.config2.BroadcasterConfigRepository
import app.ui.util.isBroadcastAvailable
import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import networktime.TimeProvider
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RaceDay (
    contentfulId: String,
    contentfulType: String,
    // Fields
    @Json(name = "name") val name: String,
    @Json(name = "shortName") val shortName: String,
    @Json(name = "startDateTime") val startDateTime: DateTime,
    @Json(name = "endDateTime") val endDateTime: DateTime,
    @Json(name = "state") override val state: State,
    @Json(name = "raceDataUrl") val raceDataUrl: String?,
    @Json(name = "boatIdOverrides") val _boatIdOverrides: List<String>?,
    @Json(name = "races") val races: List<Race>?,
    @Json(name = "replayStreams") val replayStreams: RaceReplayStreamContainer?,
    @Json(name = "liveStreams") val liveStreams: List<RaceLiveStream>?,
    @Json(name = "highlights") val highlights: List<Highlight>?,
    @Json(name = "isBroadcastUnrestricted") private val _isBroadcastUnrestricted: Boolean?,
    @Json(name = "raceDayBroadcastConfig") val raceDayBroadcastConfig: List<RaceDayBroadcastConfig>
) : ContentfulApiEntry(contentfulId, contentfulType), RaceStateProvider, KoinComponent
{
    enum class State {

        @Json(name = "notStarted")
        NOT_STARTED,

        @Json(name = "inProgress")
        IN_PROGRESS,

        @Json(name = "finished")
        FINISHED,

        @Json(name = "replayAvailable")
        REPLAY_AVAILABLE;

        companion object {
            // Priority that are used to determine the state of an event from the component race states
            val statePriority = listOf(IN_PROGRESS, REPLAY_AVAILABLE, FINISHED, NOT_STARTED)
        }
    }

    enum class RaceDayBroadcastConfig {
        InsightsWebAllUsers,
        InsightsWebInternal,
        InsightsMobileAllUsers,
        InsightsMobileVip
    }

    // A state value with no matching @Json name becomes NOT_STARTED. Each raceDayBroadcastConfig
    // value matching neither a @Json name nor a constant name becomes InsightsMobileAllUsers.
    constructor(entry: CDAEntry): this(
        entry.id(),
        entry.contentType().name(),
        entry.getField("name"),
        entry.getField("shortName"),
        entry.getDateTime("startDateTime"),
        entry.getDateTime("endDateTime"),
        // Enum constants are matched by the name in their @Json annotation
        entry.getField<String>("state").let { value ->
            State::class.java.fields.firstOrNull { it.getAnnotation(Json::class.java)?.name == value }
                ?.let { State.valueOf(it.name) }
        } ?: State.NOT_STARTED,
        entry.getField("raceDataUrl"),
        entry.getField("boatIdOverrides"),
        entry.getField<List<CDAEntry>?>("races")?.map {
            // Each nested entry goes through its type's public CDAEntry constructor, found by
            // reflection; if that constructor is missing, getConstructor throws
            // NoSuchMethodException and the whole race day fails to build.
            Race::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField<CDAEntry?>("replayStreams")?.let {
            RaceReplayStreamContainer::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField<List<CDAEntry>?>("liveStreams")?.map {
            RaceLiveStream::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField<List<CDAEntry>?>("postRaceSummary")?.map {
            // Highlights are read from the postRaceSummary field here, not from a field named
            // highlights as the @Json annotation uses.
            Highlight::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField("isBroadcastUnrestricted"),
        raceDayBroadcastConfig = entry.getField<List<String>>("raceDayBroadcastConfig")
            .map { value ->
                RaceDayBroadcastConfig::class.java.fields
                    .firstOrNull { (it.getAnnotation(Json::class.java)?.name ?: it.name) == value }
                    ?.let { RaceDayBroadcastConfig.valueOf(it.name) }
                    ?: RaceDayBroadcastConfig.InsightsMobileAllUsers
            }
    )

    // Rebuilt on every read from "key:number" strings. For example, ["12:3", "7:x", "a:b:c"] gives
    // {12=3}, because "7:x" fails toInt and "a:b:c" splits into three parts. A repeated key keeps
    // its last value.
    val boatIdOverrides: Map<String, Int>
        get() {
            val result: MutableMap<String, Int> = mutableMapOf()
            _boatIdOverrides?.forEach { str ->
                val entry = str.split(':')
                if (entry.size == 2) {
                    (try { entry[1].toInt() } catch (e: NumberFormatException) { null })?.let { value ->
                        result[entry[0]] = value
                    }
                }
            }
            return result
        }

    fun displayableForUser(isVip: Boolean): Boolean {
        return raceDayBroadcastConfig.isBroadcastAvailable(isVip)
    }

    val isBroadcastUnrestricted: Boolean
        get() = _isBroadcastUnrestricted ?: false

    // Get a Race representation of current or, if no current race, the next race
    val nextOrCurrentRace: Race?
        get() {
            if (races == null) {
                return null
            }
            // A race in progress wins; otherwise the earliest race that starts later is used, so a
            // list holding only past races gives null.
            return getCurrentRace(races) ?: getNextRace(races)
        }

    // Both bounds are strict and DateTime.now() is read twice, so a race starting exactly now is
    // neither current nor next.
    private fun getCurrentRace(races: List<Race>): Race? =
        races.find {
            it.startDateTime.isBefore(
                DateTime.now()
            ) && it.endDateTime.isAfter(
                DateTime.now()
            )
        }

    private fun getNextRace(races: List<Race>): Race? =
        races.filter {
            it.startDateTime.isAfter(
                DateTime.now()
            )
        }.minByOrNull { it.startDateTime }

    // Takes the last race in list order whose start precedes dateTime and never checks its end, so
    // the result follows list order rather than the latest start.
    private fun raceAtDateTime(dateTime: DateTime): Race? =
        races?.lastOrNull { it.startDateTime.isBefore(dateTime) }

    // Both ends are strict: at exactly startDateTime or endDateTime the day is not active.
    fun isActive(now: DateTime): Boolean =
        startDateTime.isBefore(now) && endDateTime.isAfter(now)

    val isLastDay: Boolean get() = races?.any { it.isFinalRace ?: false } ?: false

    // Compares the final race with the race from raceAtDateTime by contentfulId; the result is
    // false when races is null, no race is marked final, or no race started before dateTime.
    fun isLastRace(dateTime: DateTime): Boolean =
        races?.find { it.isFinalRace ?: false }?.let { finalRace ->
            raceAtDateTime(dateTime)?.let {
                finalRace.contentfulId == it.contentfulId
            }
        } ?: false

    fun replayEmbargoed(endDateTime: DateTime): Boolean {
        // Without any broadcaster config the replay is treated as embargoed.
        val broadcasterConfig = get<BroadcasterConfigRepository>().getBroadcasterConfigForDay(this)
            ?: return true

        // The endDateTime parameter shadows the property. For example, an end of 18:00 with
        // replayDelayHours 2 gives 20:00, so the replay stays embargoed up to and including 20:00
        // and is released after that; a null delay means it is not embargoed.
        return broadcasterConfig.replayDelayHours?.run {
            val delay = endDateTime.plusHours(this).toDate()
            val now = get<TimeProvider>().now()
            delay >= now
        } ?: false
    }
}
