/*
 * Models one reward as it is decoded from JSON. Moshi maps keys to the constructor parameters,
 * using the @Json name where one is given and the property name otherwise. Parameters with
 * non-null types must be present and non-null, while nullable ones may be missing or null.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's code generator build a dedicated adapter for this class, in
 * the same way as the hand-shaped adapter for RewardHistoryResponse.
 */
@JsonClass(generateAdapter = true)
data class RewardResponse constructor(
    val id: String, 
    val title: String, 
    val description: String, 
    val image: String, 
    val groupId: String?, 
    @Json(name = "is_enabled")
    val isEnabled: Int, 
    @Json(name="current_quantity")
    val currentQuantity: Int?, 
    @Json(name = "num_points")
    val numPoints: Int, 
    @Json(name = "date_start")
    val dateStart: Int?, 
    @Json(name = "date_end")
    val dateEnd: Int?, 
    @Json(name = "date_end_redeemable")
    val dateEndRedeemable: Int?, 
    @Json(name = "category_id")
    val categoryId: Int?, 
    @Json(name = "no_end_date")
    val noEndDate: Int?, 
    @Json(name = "total_quantity")
    val totalQuantity: Int?, 
    @Json(name = "max_select_quantity")
    val maxSelectQuantity: Int?, 
    @Json(name = "max_per_user")
    val maxPerUser: Int?, 
    @Json(name = "is_shipping_required")
    val isShippingRequired: Int?, 
    @Json(name = "is_phone_number_required")
    val isPhoneNumberRequired: Int?, 
    @Json(name = "is_min_age_required")
    val isMinAgeRequired: Int?, 
    @Json(name = "min_age")
    val minAge: Int?, 
    @Json(name = "is_digital_download")
    val isDigitalDownload: Int?, 
    @Json(name = "sweepstake_winners")
    val sweepstakeWinners: Int?, 
    @Json(name = "reference_id")
    val referenceId: String?,
    @Json(name = "total_coupons")
    val totalCoupons: Int?, 
    @Json(name = "remaining_coupons")
    val remainingCoupons: Int?, 
    @Json(name = "freq_cap")
    val freqCap: Int?, 
    @Json(name = "freq_period_id")
    val freqPeriodId: Int?, 
    @Json(name = "freq_period_name")
    val freqPeriodName: String?, 
    @Json(name = "reward_terms")
    val rewardTerms: String?,
    @Json(name = "min_tier_id")
    val minTierId: Int?,
    @Json(name = "extra_data")
    val extraData: RewardExtraData?,
    @Json(name = "point_cap_balance")
    val pointCapBalance: Int?,
    @Json(name = "category_point_cap_reset_date")
    val categoryPointCapResetDate: Int?,
    val segment: LoyaltySegment?,
    @Json(name = "partner_info")
    val partnerInfo: String?,
    @Json(name = "show_as_locked")
    val showAsLocked: String?
)
