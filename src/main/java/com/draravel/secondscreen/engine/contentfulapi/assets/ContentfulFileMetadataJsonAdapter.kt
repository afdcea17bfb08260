/*
 * Converts ContentfulFileMetadata to and from a JSON object with the keys fileName, contentType,
 * details and url. One string adapter serves all three required text fields, and details is handed
 * to the nullable details adapter. Parsing stores each key in a nullable local and skips unknown
 * keys, and a later duplicate key overwrites an earlier one.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentfulFileMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentfulFileMetadata>() {
    /**
     * Positions 0 to 3 match the when branches in fromJson; reordering one without the other mixes
     * up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fileName", "contentType",
            "details", "url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fileName")
    private val nullableContentfulFileMetadataDetailsAdapter: JsonAdapter<ContentfulFileMetadataDetails?> =
        moshi.adapter(ContentfulFileMetadataDetails::class.java, emptySet(), "details")

    override fun fromJson(reader: JsonReader): ContentfulFileMetadata {
        var fileName: String? = null
        var contentType: String? = null
        var details: ContentfulFileMetadataDetails? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required string throws during the loop, before any
                // missing-key check.
                0 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fileName", "fileName", reader)
                1 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentType", "contentType", reader)
                2 -> details = nullableContentfulFileMetadataDetailsAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so if both fileName and url are absent the
        // error names fileName. For example,
        // {"fileName":"a.png","contentType":"image/png","url":"u"} yields details null.
        return ContentfulFileMetadata(fileName ?: throw Util.missingProperty("fileName", "fileName",
                reader), contentType ?: throw Util.missingProperty("contentType", "contentType",
                reader),
                details, url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, metadata: ContentfulFileMetadata?) {
        if (metadata == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileName")
        stringAdapter.toJson(writer, metadata.fileName)
        writer.name("contentType")
        stringAdapter.toJson(writer, metadata.contentType)
        // A null details value goes to the nullable adapter; whether the key then appears depends
        // on the writer's serializeNulls setting.
        writer.name("details")
        nullableContentfulFileMetadataDetailsAdapter.toJson(writer, metadata.details)
        writer.name("url")
        stringAdapter.toJson(writer, metadata.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentfulFileMetadata)"
}
