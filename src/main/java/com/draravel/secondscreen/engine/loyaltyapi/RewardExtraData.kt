package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Extra metadata about a reward.
 */
@JsonClass(generateAdapter = true)
data class RewardExtraData(
    @Json(name = "Campaign")
    val campaign: String?
)
