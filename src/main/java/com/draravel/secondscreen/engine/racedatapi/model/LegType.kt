/*
 * Four leg kinds for the legType key, serialized as their @Json names such as "Downwind".
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

public enum class LegType {
  @Json(name = "None")
  NONE,
  @Json(name = "Reach")
  REACH,
  @Json(name = "Upwind")
  UPWIND,
  @Json(name = "Downwind")
  DOWNWIND,
}
