/*
 * Pairs an activity ID with a point count, serialized under the keys activity_id and num_points.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditActivityBody(
    @Json(name = "activity_id") val activityId: String,
    @Json(name = "num_points") val numPoints: Int,
)
