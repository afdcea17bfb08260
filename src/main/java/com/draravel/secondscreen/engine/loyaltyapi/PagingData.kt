/*
 * Carries paging totals plus optional previous and next page strings.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagingData(
    val total: Int,
    val pages: Int,
    val prevPage: String?,
    val nextPage: String?,
)
