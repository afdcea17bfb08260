/*
 * Models a partner with a required name, optional URL and optional logo asset, built by Moshi from
 * JSON or from a CDAEntry whose logo is read through getOptionalAsset.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Partner(
    contentfulId: String,
    contentfulType: String,
    @Json(name = "name") val name: String,
    @Json(name = "url") val url: String?,
    @Json(name = "logo") val logo: ContentfulAsset?
) : ContentfulApiEntry(contentfulId, contentfulType) {
    constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getField("name"),
        entry.getField("url"),
        entry.getOptionalAsset("logo")
    )
}
