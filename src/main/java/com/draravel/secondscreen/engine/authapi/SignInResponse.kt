package com.draravel.secondscreen.engine.authapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for the serialized Server Response Object for Sign In request
 */
@JsonClass(generateAdapter = true)
data class SignInResponse(@Json(name = "access_token") val accessToken: String, @Json(name = "expires_in") val expiresInSeconds: Int, @Json(name = "refresh_token") val refreshToken: String?, @Json(name = "token_type") val tokenType: String)
