package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonClass

/**
 * Response of the Loyalty API to verifyUser.
 */
@JsonClass(generateAdapter = true)
data class VerifyUserResponse(val status: String)
