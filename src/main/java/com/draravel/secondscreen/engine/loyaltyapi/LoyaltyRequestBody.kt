/*
 * Client credentials sent as a JSON body with client_id and client_secret keys.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyRequestBody(
    @Json(name = "client_id")
    val clientId: String,
    
    @Json(name = "client_secret")
    val clientSecret: String
)
