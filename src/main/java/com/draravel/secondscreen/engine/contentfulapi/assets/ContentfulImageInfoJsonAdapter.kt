/*
 * Converts ContentfulImageInfo to and from a JSON object with width and height keys, reading and
 * writing both through one double adapter. fromJson collects values, skips unknown keys and
 * enforces presence only after endObject. toJson rejects a null input.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentfulImageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentfulImageInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "width")

    override fun fromJson(reader: JsonReader): ContentfulImageInfo {
        var width: Double? = null
        var height: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whole numbers are accepted as doubles: {"width":1920,"height":1080} gives width
                // 1920.0 and height 1080.0.
                0 -> width = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                // A JSON null for either dimension throws at once, while a missing key fails only
                // after the loop.
                1 -> height = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Width is checked before height, so an object lacking both reports width.
        return ContentfulImageInfo(
            width ?: throw Util.missingProperty("width", "width", reader),
            height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, info: ContentfulImageInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        doubleAdapter.toJson(writer, info.width)
        writer.name("height")
        doubleAdapter.toJson(writer, info.height)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentfulImageInfo)"
}
