/*
 * Moshi-generated data model for one activity-history entry, where @Json names map snake_case keys
 * such as activity_id and num_points onto properties. Non-null properties, including lockedByTier,
 * must be present in the JSON. The nullable ones, such as category, tags, redirect, segment, dates
 * and min tier, may be absent or null.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityHistoryResponse(
    @Json(name = "activity_id")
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
    val categoryId: String?,
    @Json(name = "category_name")
    val categoryName: String?,
    @Json(name = "activity_tags")
    val tags: List<ActivityTag>?,
    @Json(name = "redirect_url")
    val redirectUrl: String?,
    val segment: LoyaltySegment?,
    @Json(name = "show_as_locked_by_tier")
    val lockedByTier: Boolean,
    @Json(name = "date_start")
    val dateStart: Int?,
    @Json(name = "date_end")
    val dateEnd: Int?,
    @Json(name = "min_tier_id")
    val minTierId: Int?
)
