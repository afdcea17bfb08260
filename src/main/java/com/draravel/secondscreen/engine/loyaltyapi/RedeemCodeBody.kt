/*
 * Holds a code submission payload whose property names map to different JSON keys; only the device
 * value may be null.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemCodeBody(
    @Json(name = "user_id") val userId: String,
    @Json(name = "campaign_group_id") val campaignId: Int,
    @Json(name = "code_value") val codeValue: String,
    @Json(name = "experience_device_value") val experienceDeviceId: String?
)
