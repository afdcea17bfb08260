/*
 * Models a leaderboard with a required name, optional rows, optional sponsor and optional
 * navigation heading. It is built either by Moshi from JSON or from a fetched CDAEntry, whose
 * linked row and sponsor entries are turned into objects in turn.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Leaderboard(
    contentfulId: String,
    contentfulType: String,
    @Json(name = "name") val name: String,
    @Json(name = "items") val items: List<LeaderboardRow>?,
    @Json(name = "appSponsor") val sponsor: Partner?,
    @Json(name = "appNavHeading") val navHeading: String?
) : ContentfulApiEntry(contentfulId, contentfulType) {
    constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getField("name"),
        entry.getField<List<CDAEntry>?>("items")?.map {
            // Each linked row entry is passed reflectively to the CDAEntry constructor of
            // LeaderboardRow.
            LeaderboardRow::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField<CDAEntry?>("appSponsor")?.let {
            Partner::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField("appNavHeading")
    )
}
