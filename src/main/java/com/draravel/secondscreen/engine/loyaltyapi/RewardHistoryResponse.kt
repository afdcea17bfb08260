package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * A single redeemed reward in the reward history returned by the Loyalty API.
 */
@JsonClass(generateAdapter = true)
data class RewardHistoryResponse(
    @Json(name = "reward_id")
    val rewardId: String,
    @Json(name = "date_created")
    val dateCreated: DateTime,
    @Json(name = "total_points_redeemed")
    val totalPointsRedeemed: Int,
    @Json(name = "reward_title")
    val rewardTitle: String,
    val codes: List<RewardsCode>,
    @Json(name = "digital_download")
    val digitalDownload: String?
)
