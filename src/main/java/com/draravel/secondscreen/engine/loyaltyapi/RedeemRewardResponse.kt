package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response of the Loyalty API to a reward redemption.
 */
@JsonClass(generateAdapter = true)
data class RedeemRewardResponse(
    @Json(name = "ending_balance")
    val endingBalance: String
)
