package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonClass

/**
 * A code handed out with a redeemed reward.
 */
@JsonClass(generateAdapter = true)
data class RewardsCode(val code: String)
