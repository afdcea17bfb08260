/*
 * Names the 24 GPS mode values that a boat status can carry under its gpsModes key. Each constant
 * is tied to the exact JSON string in its @Json annotation, for example "RtkDirectIns" for
 * RTKDIRECTINS. Renaming a constant leaves the JSON format unchanged, but changing an annotation
 * changes which string is written and accepted.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

public enum class GpsMode {
  @Json(name = "None")
  NONE,
  @Json(name = "FixedPos")
  FIXEDPOS,
  @Json(name = "FixedHt")
  FIXEDHT,
  @Json(name = "DopplerVel")
  DOPPLERVEL,
  @Json(name = "Single")
  SINGLE,
  @Json(name = "Diff")
  DIFF,
  @Json(name = "Waas")
  WAAS,
  @Json(name = "Propagated")
  PROPAGATED,
  @Json(name = "Omnistar")
  OMNISTAR,
  @Json(name = "L1Float")
  L1FLOAT,
  @Json(name = "IonoFreeFloat")
  IONOFREEFLOAT,
  @Json(name = "NarrowFloat")
  NARROWFLOAT,
  @Json(name = "L1Int")
  L1INT,
  @Json(name = "WideInt")
  WIDEINT,
  @Json(name = "NarrowInt")
  NARROWINT,
  @Json(name = "RtkDirectIns")
  RTKDIRECTINS,
  @Json(name = "Ins")
  INS,
  @Json(name = "InsSingle")
  INSSINGLE,
  @Json(name = "InsDiff")
  INSDIFF,
  @Json(name = "InsRtkFloat")
  INSRTKFLOAT,
  @Json(name = "InsRtkFixed")
  INSRTKFIXED,
  @Json(name = "InsOmniHp")
  INSOMNIHP,
  @Json(name = "InsOmniXp")
  INSOMNIXP,
  @Json(name = "CdGps")
  CDGPS,
}
