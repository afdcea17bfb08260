/*
 * Describes one level read from JSON: a title, optional minimum and maximum point bounds, and an
 * image URL.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Level(
    @Json(name = "title") val title: String,
    @Json(name = "min_value") val minPoints: Int?,
    @Json(name = "max_value") val maxPoints: Int?,
    @Json(name = "image_url") val imageUrl: String,
)
