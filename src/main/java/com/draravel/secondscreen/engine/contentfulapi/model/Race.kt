/*
 * Models a race with names, a numeric race id, start and end times, an optional linked leaderboard
 * and an optional final-race flag, built by Moshi or from a CDAEntry.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import org.joda.time.DateTime

class Race(
    contentfulId: String,
    contentfulType: String,
    val name: String,
    @Json(name = "shortName") val shortName: String,
    @Json(name = "raceId") val raceId: Int,
    @Json(name = "startDateTime") val startDateTime: DateTime,
    @Json(name = "endDateTime") val endDateTime: DateTime,
    @Json(name = "appLeaderboard") val leaderboard: Leaderboard?,
    @Json(name = "isFinalRace") val isFinalRace: Boolean?
) : ContentfulApiEntry(contentfulId, contentfulType) {
    constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getField("name"),
        entry.getField("shortName"),
        entry.getInt("raceId"),
        entry.getDateTime("startDateTime"),
        entry.getDateTime("endDateTime"),
        entry.getField<CDAEntry?>("appLeaderboard")?.let {
            // A linked leaderboard entry is built reflectively through Leaderboard's CDAEntry
            // constructor, which in turn builds its rows and sponsor; an exception thrown there
            // arrives wrapped in InvocationTargetException.
            Leaderboard::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField<Boolean?>("isFinalRace")
    )
}
