/*
 * Holds the account reply; both the account id and the NFT list may be null.
 */
package com.draravel.secondscreen.engine.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearAccountResponse(
    val nearAccountId: String?,
    val nfts: List<NFT>?,
)
