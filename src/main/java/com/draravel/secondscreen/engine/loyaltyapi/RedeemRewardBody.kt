/*
 * Holds a reward id and a quantity that defaults to 1 when not passed.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemRewardBody(
    @Json(name = "reward_id") val rewardId: String,
    val quantity: Int = 1,
)
