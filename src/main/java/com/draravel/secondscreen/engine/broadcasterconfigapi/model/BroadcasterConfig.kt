/*
 * Moshi model for broadcaster settings. Every property is nullable and defaults to null, so any
 * key may be absent, and the JSON keys "id" and "di" fill username and password.
 */
package com.draravel.secondscreen.engine.broadcasterconfigapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BroadcasterConfig(
    @field:Json(name = "broadcasterLogoUrl") val broadcasterLogoUrl: String? = null,
    @field:Json(name = "broadcasterUrl") val broadcasterUrl: String? = null,
    @field:Json(name = "broadcasterName") val broadcasterName: String? = null,
    @field:Json(name = "id") val username: String? = null,
    @field:Json(name = "di") val password: String? = null,
    @field:Json(name = "replayDelayHours") val replayDelayHours: Int? = null,
    @field:Json(name = "noLiveVideo") val _noLiveVideo: Boolean? = null,
    @field:Json(name = "worldFeedId") val worldFeedId: String? = null,
    @field:Json(name = "streamsId") val streamsId: String? = null
){
    /**
     * Treats a missing or null noLiveVideo as false.
     */
    val isNoLiveVideo: Boolean get() {
        return _noLiveVideo ?: false
    }
}
