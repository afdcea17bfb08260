/*
 * Holds one page of reward redemptions with its paging data, which is also passed to PagingHolder.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardsHistoryResponse(
  val redemptions: List<RewardHistoryResponse>,
  override val paging: PagingData)
: PagingHolder(paging)
