/*
 * Holds a live race stream entry: stream URL, credentials, optional latency and data-only delay,
 * region streams keyed by string, and an optional link. Moshi builds it through its generated
 * adapter, or the secondary constructor copies the fields from a CDAEntry.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RaceLiveStream(
    contentfulId: String = "",
    contentfulType: String = "",
    @Json(name = "vdnUrl") val vdnUrl: String,
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
    @Json(name = "androidLatencyInMilliseconds") val latencyMillis: Int?,
    @Json(name = "dataOnlyDelayMillis") val dataOnlyDelayMillis: Int?,
    @Json(name = "config") val config: Map<String, RegionStream>?,
    @Json(name = "hyperlinkUrl") val hyperlinkUrl: String?
) : ContentfulApiEntry(contentfulId, contentfulType) {

    constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getField("vdnUrl"),
        entry.getField("username"),
        entry.getField("password"),
        entry.getOptionalInt("androidLatencyInMilliseconds"),
        entry.getOptionalInt("dataOnlyDelayMillis"),
        entry.getField("config"),
        entry.getField("hyperlinkUrl")
    )
}
