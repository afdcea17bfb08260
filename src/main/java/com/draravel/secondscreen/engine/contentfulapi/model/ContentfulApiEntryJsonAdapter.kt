/*
 * Converts ContentfulApiEntry objects to and from a JSON object with the keys contentfulId and
 * contentfulType, both read and written through one shared nullable string adapter. Reading stores
 * each known key in a local, skips unknown keys and builds the entry once the object closes.
 * Writing emits both keys in a fixed order.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentfulApiEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentfulApiEntry>() {
    /**
     * Positions match the fromJson branches: 0 is contentfulId, 1 is contentfulType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentfulId", "contentfulType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "_contentfulId")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ContentfulApiEntry").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentfulApiEntry {
        var result0: String? = null
        var result1: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An absent key stays null, and the
                // entry's getters then turn it into an empty string.
                0 -> result0 = nullableStringAdapter.fromJson(reader)

                1 -> result1 = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentfulApiEntry(
            _contentfulId = result0,
            _contentfulType = result1
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentfulApiEntry?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("contentfulId")
        nullableStringAdapter.toJson(writer, value_._contentfulId)
        writer.name("contentfulType")
        nullableStringAdapter.toJson(writer, value_._contentfulType)
        writer.endObject()
    }
}
