/*
 * Models a team record with JSON field names mapped by Moshi annotations, and adds a second
 * constructor that fills the same properties from a CDAEntry. That constructor reads each field by
 * key and builds any linked sponsor entry into a Partner. Extension functions on List<Team> sort
 * teams by name or abbreviation and look one up by abbreviation.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.result.parseHexColor

import java.lang.reflect.InvocationTargetException

import org.koin.core.component.KoinComponent

import app.result.indexOfFirstOrNull

@JsonClass(
    generateAdapter = true
)
public class Team(
    contentfulId: String,
    contentfulType: String,
    @field:Json(name = "name")
    public val name: String,
    @field:Json(name = "fullName")
    public val fullName: String,
    @field:Json(name = "code")
    public val abbreviation: String,
    @field:Json(name = "order")
    public val order: Int,
    @field:Json(name = "hexColor")
    public val hexColor: String,
    @field:Json(name = "textColor")
    public val textColor: String?,
    @field:Json(name = "dataBoatId")
    public val dataBoatId: Int,
    @field:Json(name = "boatSchematicImage")
    public val boatSchematicImage: ContentfulAsset?,
    @field:Json(name = "teamPhoto")
    public val teamPhoto: ContentfulAsset?,
    @field:Json(name = "sponsor")
    public val sponsor: Partner?,
    @field:Json(name = "isActive")
    public val isActive: Boolean,
    @field:Json(name = "appCountryFlag")
    public val countryFlag: ContentfulAsset?,
) : ContentfulApiEntry(contentfulId, contentfulType),
    KoinComponent {
    /**
     * This getter has no backing field, so the hex string is parsed again on every access.
     */
    public val color: Int
        get() = hexColor.parseHexColor()

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Field keys match the JSON names in the primary constructor, so "code" fills abbreviation.
     * The declared exceptions cover the reflective Partner construction below, and a missing
     * sponsor simply yields null.
     */
    public constructor(entry: CDAEntry) : this(
        entry.id(),
        entry.contentType().name(),
        entry.getField<String>("name"),
        entry.getField<String>("fullName"),
        entry.getField<String>("code"),
        entry.getInt("order"),
        entry.getField<String>("hexColor"),
        entry.getField<String>("textColor"),
        entry.getInt("dataBoatId"),
        entry.getOptionalAsset("boatSchematicImage"),
        entry.getOptionalAsset("teamPhoto"),
        // The linked sponsor entry is built reflectively through its CDAEntry constructor.
        entry.getField<CDAEntry?>("sponsor")?.let {
            Partner::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
        },
        entry.getField("isActive"),
        entry.getOptionalAsset("appCountryFlag")
        )
}

public fun List<Team>.orderByName(): List<Team> = sortedBy { it.name }

public fun List<Team>.orderByAbbreviation(): List<Team> = sortedBy { it.abbreviation }

/**
 * Matches case-sensitively and returns the index of the first team with that abbreviation, or null
 * if there is none.
 */
public fun List<Team>.indexWithAbbreviation(abbreviation: String): Int? =
    indexOfFirstOrNull {
        it.abbreviation == abbreviation
    }

/**
 * Unlike indexWithAbbreviation, this ignores case, so "abc" finds a team coded "ABC". The first
 * match wins, and null means no team matched.
 */
public fun List<Team>.teamWithAbbreviation(abbreviation: String): Team? =
    firstOrNull {
        it.abbreviation.equals(abbreviation, ignoreCase = true)
    }
