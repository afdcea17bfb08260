/*
 * Holds one page of rewards, with the paging data read from the JSON key "paging_data".
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardsResponse(
  val rewards: List<RewardResponse>,
  @Json(name = "paging_data") override val paging: PagingData,
) : PagingHolder(paging)
