/*
 * Entry pairing a country's ISO code and name with its Contentful id and type.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

class Country(
    contentfulId: String,
    contentfulType: String,
    val iso: String,
    val name: String
) : ContentfulApiEntry(contentfulId, contentfulType)
