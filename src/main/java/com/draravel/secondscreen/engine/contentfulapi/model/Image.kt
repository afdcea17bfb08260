/*
 * Wraps one optional image asset as a Contentful entry. ImageJsonAdapter handles its JSON form.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Image(
    contentfulId: String,
    contentfulType: String,
    @Json(name = "image")
    val image: ContentfulAsset?
) : ContentfulApiEntry(contentfulId, contentfulType) {

    /**
     * A missing image field leaves image null instead of failing.
     */
    constructor(entry: CDAEntry) : this(
        contentfulId = entry.id(),
        contentfulType = entry.contentType().name(),
        image = entry.getOptionalAsset("image")
    )
}
