/*
 * Holds one NFT entry for Moshi; the two series fields may be null or missing from the JSON.
 */
package com.draravel.secondscreen.engine.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NFT (
    @Json(name = "token_id")
    val tokenId: String,
    @Json(name = "owner_id")
    val ownerId: String,
    val metadata: NFTMetaData,
    val seriesInstance: String?,
    val seriesTotal: String?,
)
