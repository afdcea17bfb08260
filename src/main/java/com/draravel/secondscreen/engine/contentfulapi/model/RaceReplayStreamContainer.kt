/*
 * Holds a replay start time, its optional replay streams and an optional offset, built from a
 * CDAEntry. Each linked stream entry becomes a RaceReplayStream through that class's CDAEntry
 * constructor.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import java.util.Date

class RaceReplayStreamContainer(
    contentfulId: String,
    contentfulType: String,
    @Json(name = "startTime") val startTime: Date,
    @Json(name = "streams") val streams: List<RaceReplayStream>?,
    @Json(name = "raceStartTimeOffsetMillis") val raceStartTimeOffsetMillis: Long?
) : ContentfulApiEntry(contentfulId, contentfulType) {

    constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getDateTime("startTime").toDate(),
        entry.streamsOf(),
        entry.getField<Number?>("raceStartTimeOffsetMillis")?.toLong()
    )

    companion object {
        // A missing streams field yields null, not an empty list. Errors thrown inside the
        // constructor surface wrapped in InvocationTargetException.
        private fun CDAEntry.streamsOf(): List<RaceReplayStream>? = run {
            getField<List<CDAEntry>?>("streams")?.let { entries ->
                entries.map {
                    RaceReplayStream::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
                }
            }
        }
    }
}
