package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response of the Loyalty API to a submitted code: the points it credited.
 */
@JsonClass(generateAdapter = true)
data class RedeemCodeResponse(@Json(name = "num_points") val numPoints: Int)
