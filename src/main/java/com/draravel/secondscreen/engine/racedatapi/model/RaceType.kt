/*
 * Lists the race types, each mapped to its capitalized JSON name through Moshi's @Json.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

@Suppress("DEPRECATION")
enum class RaceType {
  @Json(name = "None")
  NONE,

  @Json(name = "Match")
  MATCH,

  @Json(name = "Fleet")
  FLEET,

  @Json(name = "Test")
  TEST,

  @Json(name = "Practice")
  PRACTICE,
}
