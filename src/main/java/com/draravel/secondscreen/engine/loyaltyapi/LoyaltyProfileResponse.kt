/*
 * Holds a loyalty member's profile as read from JSON, with each property tied to its snake_case
 * key.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyProfileResponse(
    @Json(name = "first_name")
    val firstName: String,
    
    @Json(name = "last_name")
    val lastName: String,
    
    @Json(name = "email_address")
    val email: String,
    
    @Json(name = "date_of_birth")
    val dateOfBirth: String,
    
    @Json(name = "redeemable_points")
    val redeemablePoints: Int,
    
    @Json(name = "tier_info")
    val tierInfo: TierInfo,
    
    @Json(name = "fan_level")
    val fanLevel: String,
    
    @Json(name = "total_points")
    val totalPoints: Int,
    
    val segments: List<LoyaltySegment>?
)
