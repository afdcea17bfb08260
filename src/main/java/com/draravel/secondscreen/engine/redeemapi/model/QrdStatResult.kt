/*
 * Inner payload of a QrdStat; all three fields, including requestcount, are required non-null
 * strings.
 */
package com.draravel.secondscreen.engine.redeemapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrdStatResult(
    @Json(name = "qr") val qr: String,
    @Json(name = "shorturl") val shortUrl: String,
    @Json(name = "requestcount") val requestCount: String
)
