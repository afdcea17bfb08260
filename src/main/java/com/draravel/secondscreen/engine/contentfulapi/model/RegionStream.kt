/*
 * Pairs a broadcast region with its stream strings; the CDAEntry constructor copies the entry's
 * stream list into an array.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json

class RegionStream(
    @Json(name = "streams") val streams: Array<String>,
    @Json(name = "broadcastRegion") val broadcastRegion: String
) {
    constructor(entry: CDAEntry) : this(
        entry.getField<List<String>>("streams").toTypedArray(),
        entry.getField("broadcastRegion")
    )
}
