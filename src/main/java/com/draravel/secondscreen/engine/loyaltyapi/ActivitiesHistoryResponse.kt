package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonClass

/**
 * The activities a user has completed, as returned by the Loyalty API.
 */
@JsonClass(generateAdapter = true)
data class ActivitiesHistoryResponse(val activities: List<ActivityHistoryResponse>)
