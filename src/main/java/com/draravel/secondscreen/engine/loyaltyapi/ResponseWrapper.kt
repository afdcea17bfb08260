package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wraps a response from the Loyalty API, which is carried in its `output` field.
 */
@JsonClass(generateAdapter=true)
data class ResponseWrapper(@Json(name = "output") val response: String)
