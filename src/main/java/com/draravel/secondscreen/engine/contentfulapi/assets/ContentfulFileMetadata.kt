/*
 * Holds a file's name, content type, URL and optional details; ContentfulFileMetadataJsonAdapter
 * requires the first three when parsing.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentfulFileMetadata(
    @Json(name = "fileName") val fileName: String,
    @Json(name = "contentType") val contentType: String,
    @Json(name = "details") val details: ContentfulFileMetadataDetails?,
    @Json(name = "url") val url: String
)
