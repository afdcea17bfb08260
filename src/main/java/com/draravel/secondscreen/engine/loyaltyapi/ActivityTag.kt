/*
 * Holds one tag of an activity, mapped from the JSON keys tag_name and tag_id.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityTag(
  @Json(name = "tag_name") val name: String,
  @Json(name = "tag_id") val id: String,
)
