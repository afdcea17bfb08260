/*
 * Enumerates the eleven IMU status values carried under a boat status's imuStatus key. Each is
 * matched to the mixed-case JSON string in its @Json annotation, for example "SolnGood" for
 * SOLNGOOD.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

public enum class ImuStatusValue {
  @Json(name = "Inactive")
  INACTIVE,
  @Json(name = "Aligning")
  ALIGNING,
  @Json(name = "SolnBad")
  SOLNBAD,
  @Json(name = "SolnGood")
  SOLNGOOD,
  @Json(name = "Misalign")
  MISALIGN,
  @Json(name = "AlignDone")
  ALIGNDONE,
  @Json(name = "DetOrient")
  DETORIENT,
  @Json(name = "WaitInitPos")
  WAITINITPOS,
  @Json(name = "WaitAzimuth")
  WAITAZIMUTH,
  @Json(name = "InitBiases")
  INITBIASES,
  @Json(name = "MotionDetect")
  MOTIONDETECT,
}
