package com.draravel.secondscreen.engine.authapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for the serialized Server Error Response Object for Sign In request
 */
@JsonClass(generateAdapter = true)
internal data class SignInErrorResponse(val error: String, val ecid: String, @Json(name = "error_description") val errorDescription: String)
