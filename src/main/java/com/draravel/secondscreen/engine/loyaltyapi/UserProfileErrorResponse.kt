/*
 * Three required strings describing an error reply, read from the JSON keys error, ecid and
 * error_description.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileErrorResponse(
    val error: String,
    val ecid: String,
    @Json(name = "error_description")
    val errorDescription: String
)
