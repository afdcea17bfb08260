package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * name and subscriptionId are required, while eligibilityType may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class LoyaltySegment(
    val name: String,
    @Json(name = "subscription_id") // Map the snake_case JSON field to camelCase Kotlin property
    val subscriptionId: Int,
    @Json(name = "eligibility_type") // Ensure this field is also mapped
    val eligibilityType: String?
)
