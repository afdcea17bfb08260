/*
 * Converts Team objects to and from JSON objects with Moshi. fromJson reads the object key by key
 * and hands each value to a delegate adapter for its type. It keeps each result in a nullable
 * local until the object closes, then builds the Team and fails if any required field is still
 * unset. toJson writes every field under the same keys fromJson expects, so its output can be read
 * back. Two keys differ from the property names: "code" fills abbreviation and "appCountryFlag"
 * fills countryFlag.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeamJsonAdapter(moshi: Moshi) : JsonAdapter<Team>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson are numbered to match. Adding or reordering a key means renumbering those branches;
     * for example "code" is index 4 and fills abbreviation.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "contentfulId",
            "contentfulType",
            "name",
            "fullName",
            "code",
            "order",
            "hexColor",
            "textColor",
            "dataBoatId",
            "boatSchematicImage",
            "teamPhoto",
            "sponsor",
            "isActive",
            "appCountryFlag",
        )

    /**
     * One instance serves every required String field; the null checks live at the call sites, not
     * in the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "contentfulId")

    /**
     * Used for both order and dataBoatId, which are treated as required in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "order")

    /**
     * Built from the same String type as stringAdapter; the difference is that its callers accept
     * a null result, so textColor may stay null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "textColor")

    private val nullableContentfulAssetAdapter: JsonAdapter<ContentfulAsset?> =
        moshi.adapter(ContentfulAsset::class.java, emptySet(), "boatSchematicImage")

    private val nullablePartnerAdapter: JsonAdapter<Partner?> =
        moshi.adapter(Partner::class.java, emptySet(), "sponsor")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isActive")

    override fun toString(): String =
        buildString(26) {
            append("GeneratedJsonAdapter(").append("Team").append(')')
        }

    override fun fromJson(reader: JsonReader): Team {
        // Each local starts as null, so a required field still null after the loop is known to be
        // absent from the JSON.
        var contentfulId: String? = null
        var contentfulType: String? = null
        var name: String? = null
        var fullName: String? = null
        var abbreviation: String? = null
        var order: Int? = null
        var hexColor: String? = null
        var textColor: String? = null
        var dataBoatId: Int? = null
        var boatSchematicImage: ContentfulAsset? = null
        var teamPhoto: ContentfulAsset? = null
        var sponsor: Partner? = null
        var isActive: Boolean? = null
        var countryFlag: ContentfulAsset? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch only assigns, so if a key appears twice the later value wins.
            when (reader.selectName(options)) {
                // A required field whose JSON value is literally null fails here with
                // unexpectedNull. Its first argument is the property name and its second is the
                // JSON key.
                0 ->
                    contentfulId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentfulId", "contentfulId", reader)
                1 ->
                    contentfulType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentfulType", "contentfulType", reader)
                2 ->
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)

                3 ->
                    fullName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fullName", "fullName", reader)

                // The property is abbreviation but the key is "code", so the error names both.
                4 ->
                    abbreviation = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("abbreviation", "code", reader)

                5 ->
                    order = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("order", "order", reader)

                6 ->
                    hexColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hexColor", "hexColor", reader)

                // Nullable fields accept null without error; an absent key and an explicit null
                // both leave the field null in the Team.
                7 ->
                    textColor = nullableStringAdapter.fromJson(reader)
                8 ->
                    dataBoatId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataBoatId", "dataBoatId", reader)

                9 ->
                    boatSchematicImage = nullableContentfulAssetAdapter.fromJson(reader)
                10 ->
                    teamPhoto = nullableContentfulAssetAdapter.fromJson(reader)
                11 ->
                    sponsor = nullablePartnerAdapter.fromJson(reader)
                12 ->
                    isActive = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isActive", "isActive", reader)

                13 ->
                    countryFlag = nullableContentfulAssetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required-field checks run only after the closing brace is consumed, so an object with a
        // missing key is still fully read before the error is raised.
        reader.endObject()
        // If the JSON has every key except "order", the loop finishes, then building the Team
        // reaches order and throws missingProperty("order", "order").
        return Team(
            contentfulId = contentfulId
                ?: throw Util.missingProperty("contentfulId", "contentfulId", reader),
            contentfulType = contentfulType
                ?: throw Util.missingProperty("contentfulType", "contentfulType", reader),
            name = name
                ?: throw Util.missingProperty("name", "name", reader),
            fullName = fullName
                ?: throw Util.missingProperty("fullName", "fullName", reader),
            abbreviation = abbreviation
                ?: throw Util.missingProperty("abbreviation", "code", reader),
            order = order
                ?: throw Util.missingProperty("order", "order", reader),
            hexColor = hexColor
                ?: throw Util.missingProperty("hexColor", "hexColor", reader),
            textColor = textColor,
            dataBoatId = dataBoatId
                ?: throw Util.missingProperty("dataBoatId", "dataBoatId", reader),
            boatSchematicImage = boatSchematicImage,
            teamPhoto = teamPhoto,
            sponsor = sponsor,
            isActive = isActive
                ?: throw Util.missingProperty("isActive", "isActive", reader),
            countryFlag = countryFlag,
        )
    }

    /**
     * A null Team is rejected with an exception rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Team?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the options list, and every key is emitted on
        // each call.
        writer.beginObject()
        writer.name("contentfulId")
        stringAdapter.toJson(writer, value_.contentfulId)
        writer.name("contentfulType")
        stringAdapter.toJson(writer, value_.contentfulType)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)
        // abbreviation goes out under "code" so it lands on option index 4 when read back.
        writer.name("code")
        stringAdapter.toJson(writer, value_.abbreviation)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("hexColor")
        stringAdapter.toJson(writer, value_.hexColor)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("dataBoatId")
        intAdapter.toJson(writer, value_.dataBoatId)
        writer.name("boatSchematicImage")
        nullableContentfulAssetAdapter.toJson(writer, value_.boatSchematicImage)
        writer.name("teamPhoto")
        nullableContentfulAssetAdapter.toJson(writer, value_.teamPhoto)
        writer.name("sponsor")
        nullablePartnerAdapter.toJson(writer, value_.sponsor)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        // countryFlag is written under "appCountryFlag", the key fromJson reads into it at index
        // 13.
        writer.name("appCountryFlag")
        nullableContentfulAssetAdapter.toJson(writer, value_.countryFlag)
        writer.endObject()
    }
}
