/*
 * Lists the yacht actions, each mapped to its JSON name, such as "RoomToTack", through Moshi's
 * @Json.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

@Suppress("DEPRECATION")
enum class YachtAction {

  @Json(name = "None")
  NONE,

  @Json(name = "YFlag")
  YFLAG,

  @Json(name = "BFlag")
  BFLAG,

  @Json(name = "RoomToTack")
  ROOMTOTACK,

  @Json(name = "YouTack")
  YOUTACK

}
