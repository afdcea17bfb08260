/*
 * Lists the race states, each read from and written to JSON by Moshi under its capitalized @Json
 * name, plus a ranking of some of them.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

@Suppress("DEPRECATION")
enum class RaceStatus {

  @Json(name = "None")
  NONE,

  @Json(name = "Warning")
  WARNING,

  @Json(name = "Preparatory")
  PREPARATORY,

  @Json(name = "Started")
  STARTED,

  @Json(name = "Finished")
  FINISHED,

  @Json(name = "Retired")
  RETIRED,

  @Json(name = "Abandoned")
  ABANDONED,

  @Json(name = "Postponed")
  POSTPONED,

  @Json(name = "Terminated")
  TERMINATED,

  @Json(name = "Future")
  FUTURE,

  @Json(name = "Prestart")
  PRESTART;

  companion object {

    /**
     * Ranks eight of the eleven states with STARTED first. RETIRED, ABANDONED and POSTPONED are
     * absent, so indexOf returns -1 for them.
     */
    val statusPriority = listOf(STARTED, PREPARATORY, WARNING, FINISHED, PRESTART, TERMINATED, FUTURE, NONE)

  }

}
