/*
 * Holds a required current level and an optional next level, read from snake_case JSON keys.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TierInfo(
    @Json(name = "current_level")
    val currentLevel: Level,
    @Json(name = "next_level")
    val nextLevel: Level?
)
