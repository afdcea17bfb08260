/*
 * Holds one replay stream: name, URL, kind, optional country code and optional thumbnail. When
 * built from a CDAEntry, the type string becomes a StreamType by matching the constants' @Json
 * names, so Moshi and this lookup share one spelling per kind.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.Json
import java.lang.reflect.Field

class RaceReplayStream(
    contentfulId: String,
    contentfulType: String,
    @Json(name = "name") val name: String,
    @Json(name = "url") val url: String,
    @Json(name = "type") val type: StreamType,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "thumbnailImage") val thumbnailImage: ContentfulAsset?
) : ContentfulApiEntry(contentfulId, contentfulType) {

    constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getField("name"),
        entry.getField("url"),
        streamTypeFor(entry.getField("type")),
        entry.getField("countryCode"),
        entry.getOptionalAsset("thumbnailImage")
    )

    enum class StreamType {
        @Json(name = "worldFeed") WORLD_FEED,
        @Json(name = "umpapp") UMPAPP,
        @Json(name = "boat") BOAT,
        @Json(name = "audio") AUDIO,
        @Json(name = "unknown") UNKNOWN
    }

    companion object {
        // Picks the constant whose @Json name matches the value, UNKNOWN if none does
        private fun streamTypeFor(value: String): StreamType {
            // Enum constants are public static fields, so each carries its @Json annotation. For
            // "boat" the BOAT field matches, while an unlisted string such as "live" matches none.
            val field: Field? = StreamType::class.java.fields.firstOrNull {
                it.getAnnotation(Json::class.java)?.name == value
            }
            return if (field != null) {
                // valueOf with the matched field's name, for example BOAT, returns that constant.
                StreamType::class.java.getMethod("valueOf", String::class.java)
                    .invoke(null, field.name) as StreamType
            } else {
                StreamType.UNKNOWN
            }
        }
    }
}
