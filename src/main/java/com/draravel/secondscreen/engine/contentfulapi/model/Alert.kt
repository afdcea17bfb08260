/*
 * Holds an alert's optional message and call-to-action link plus its creation time, which the
 * entry constructor parses from the entry's createdAt attribute.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import org.joda.time.DateTime

/**
 * Id and type default to empty strings only when the primary constructor is called directly.
 */
class Alert(
    contentfulId: String = "",
    contentfulType: String = "",
    val message: String?,
    val ctaLink: String?,
    val created: DateTime?
) : ContentfulApiEntry(contentfulId, contentfulType) {

    /**
     * Constructor that parses the fields from a Contentful entry
     */
    constructor(entry: CDAEntry) : this(
        contentfulId = entry.id(),
        contentfulType = entry.contentType().name(),
        message = entry.getField("message"),
        ctaLink = entry.getField("ctaLink"),
        created = entry.getAttribute<String>("createdAt").let { createdAt -> DateTime.parse(createdAt) }
    )
}
