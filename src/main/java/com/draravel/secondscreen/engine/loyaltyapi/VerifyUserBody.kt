/*
 * Request body holding one token string, serialized under the capitalized key Token.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyUserBody(
    @Json(name = "Token")
    val token: String
)
