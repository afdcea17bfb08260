/*
 * Holds image width and height as doubles; ContentfulImageInfoJsonAdapter requires both when
 * parsing.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentfulImageInfo(
    @Json(name = "width") val width: Double,
    @Json(name = "height") val height: Double
)
