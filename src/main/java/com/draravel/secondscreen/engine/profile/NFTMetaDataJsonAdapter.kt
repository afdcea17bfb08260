/*
 * Reads and writes the metadata object nested inside each NFT. Parsing follows the same pattern as
 * the NFT adapter: keys are matched against an ordered option table, unknown keys are skipped, and
 * the object is built after it closes. All three fields are required strings.
 */
package com.draravel.secondscreen.engine.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NFTMetaDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NFTMetaData>() {

    /**
     * Indices 0, 1 and 2 correspond to the when branches below, so the order here must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "description", "media")

    /**
     * Title, description and media all share this single non-null String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun fromJson(reader: JsonReader): NFTMetaData {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        var media: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null in any of the three fields throws, even though the local variables
                // are nullable.
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> media = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("media", "media", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field missing from the object throws missingProperty, naming the first absent field in
        // the order title, description, media.
        return NFTMetaData(title = title ?: throw Util.missingProperty("title",
            "title", reader),
            description = description ?: throw Util.missingProperty("description",
                "description", reader),
            media = media ?: throw Util.missingProperty("media", "media", reader))
    }

    override fun toJson(writer: JsonWriter, data: NFTMetaData?) {
        // Writing a null metadata fails here; nullable values need the nullSafe wrapper.
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, data.title)
        writer.name("description")
        stringAdapter.toJson(writer, data.description)
        writer.name("media")
        stringAdapter.toJson(writer, data.media)
        writer.endObject()
    }

    override
    /**
     * 21 characters for the prefix, 11 for "NFTMetaData" and 1 for ")" make the capacity of 33.
     */
    fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NFTMetaData").append(')')
    }
}
