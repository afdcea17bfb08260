package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Base class for all Contentful model objects
 */
@JsonClass(generateAdapter = true)
open class ContentfulApiEntry(
    @Json(name = "contentfulId")
    val _contentfulId: String?,

    @Json(name = "contentfulType")
    val _contentfulType: String?
) {

    /**
     * Constructor that parses the fields from a Contentful entry
     */
    constructor(
        entry: CDAEntry
    ) : this(
        _contentfulId = entry.id(),
        _contentfulType = entry.contentType().name()
    )

    /**
     * Never null: a missing id reads as "", so id comparisons need no null checks.
     */
    val contentfulId: String
        get() = _contentfulId ?: ""

    /**
     * Same rule as contentfulId: a null type reads as "".
     */
    val contentfulType: String
        get() = _contentfulType ?: ""
}
