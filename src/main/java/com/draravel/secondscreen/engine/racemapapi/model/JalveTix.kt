/*
 * Limits payload: a lastModified number plus the limits object kept as a raw JSONObject.
 */
package com.draravel.secondscreen.engine.racemapapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class JalveTix(
    @field:Json(name = "lastModified") val lastModified: Long,
    @Json(name = "limits") val limits: JSONObject
    ) {
    /**
     * Declared outside the constructor, so it starts null and is left out of equals, hashCode,
     * toString and copy.
     */
    var retrievedTime: Long? = null
}
