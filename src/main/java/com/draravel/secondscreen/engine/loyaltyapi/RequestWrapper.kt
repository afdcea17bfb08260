package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonClass

/**
 * Wraps a request to the Loyalty API: the request JSON travels as a string in inputPayload.
 */
@JsonClass(generateAdapter = true)
data class RequestWrapper(val inputPayload: String)
