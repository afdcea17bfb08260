/*
 * Models one leaderboard row holding position, previous position, points and an optional linked
 * team, built by Moshi or from a CDAEntry.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json

class LeaderboardRow(
    contentfulId: String,
    contentfulType: String,
    @Json(name = "position") val position: Int,
    @Json(name = "previousPosition") val previousPosition: Int,
    @Json(name = "points") val points: Int,
    @Json(name = "team") val team: Team?
) : ContentfulApiEntry(contentfulId, contentfulType) {
    constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getInt("position"),
        entry.getInt("previousPosition"),
        entry.getInt("points"),
        entry.getField<CDAEntry?>("team")?.let {
            // A linked team entry is handed reflectively to Team's CDAEntry constructor; when no
            // team is linked, the value stays null.
            Team::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        }
    )
}
