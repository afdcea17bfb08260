/*
 * Model for a highlight: a description, a start time and an optional thumbnail. It can be built
 * directly or read from a Contentful entry.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.Json
import org.joda.time.DateTime

/**
 * The entry constructor parses startTime with the shared DateTimeAdapter pattern through
 * getDateTime. The thumbnail stays null when the entry has no asset in that field.
 */
class Highlight(
    contentfulId: String,
    contentfulType: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "startTime")
    val startTime: DateTime,
    @Json(name = "thumbnail")
    val thumbnail: ContentfulAsset?
) : ContentfulApiEntry(contentfulId, contentfulType) {

    /**
     * Constructor that parses the fields from a Contentful entry
     */
    constructor(entry: CDAEntry) : this(
        contentfulId = entry.id(),
        contentfulType = entry.contentType().name(),
        description = entry.getField("description"),
        startTime = entry.getDateTime("startTime"),
        thumbnail = entry.getOptionalAsset("thumbnail")
    )
}
