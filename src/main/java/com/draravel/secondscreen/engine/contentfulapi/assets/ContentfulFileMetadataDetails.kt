/*
 * Holds a file's size and, under the JSON key image, optional image dimensions.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentfulFileMetadataDetails(
    @Json(name = "size") val size: Int,
    @Json(name = "image") val imageInfo: ContentfulImageInfo?
)
