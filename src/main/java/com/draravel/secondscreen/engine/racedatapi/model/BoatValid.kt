/*
 * Lists the five values a boat's valid field can take; each is read and written as the string in
 * its @Json annotation.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

public enum class BoatValid {
  @Json(name = "None")
  NONE,
  @Json(name = "Valid")
  VALID,
  @Json(name = "Coasting")
  COASTING,
  @Json(name = "Manual")
  MANUAL,
  @Json(name = "Late")
  LATE,
}
