package com.draravel.secondscreen.engine.profile

import com.squareup.moshi.JsonClass

/**
 * What an NFT shows: its title, description and media URL.
 */
@JsonClass(generateAdapter = true)
data class NFTMetaData(val title: String, val description: String, val media: String)
