/*
 * Declares the loyalty activity model that Moshi's code generator maps from JSON, with @Json
 * giving each snake_case key.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike ActivityHistoryResponse as read by its adapter, categoryId, categoryName and tags are
 * non-null here, so JSON lacking them is rejected. The key is "id" rather than "activity_id", and
 * the locked flag comes from "is_locked_by_tier".
 */
@JsonClass(generateAdapter = true)
data class ActivityResponse(
    val id: String,
    val name: String,
    @Json(name = "public_title")
    val title: String,
    @Json(name = "public_description")
    val description: String,
    @Json(name = "num_points")
    val numPoints: Int,
    val image: String,
    @Json(name = "category_id")
    val categoryId: String,
    @Json(name = "category_name")
    val categoryName: String,
    @Json(name = "activity_tags")
    val tags: List<ActivityTag>,
    @Json(name = "redirect_url")
    val redirectUrl: String?,
    val segment: LoyaltySegment?,
    @Json(name = "is_locked_by_tier")
    val lockedByTier: Boolean,

    @Json(name = "date_start")
    val dateStart: Int?,
    @Json(name = "date_end")
    val dateEnd: Int?,
    @Json(name = "min_tier_id")
    val minTierId: Int?,
)
