/*
 * Converts ContentfulFileMetadataDetails to and from a JSON object, mapping the key size to size
 * and the key image to imageInfo. fromJson gathers values in nullable locals and checks the
 * required size only after the whole object has been read. toJson writes both keys in a fixed
 * order.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentfulFileMetadataDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentfulFileMetadataDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("size", "image")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")
    private val nullableContentfulImageInfoAdapter: JsonAdapter<ContentfulImageInfo?> =
        moshi.adapter(ContentfulImageInfo::class.java, emptySet(), "imageInfo")

    override fun fromJson(reader: JsonReader): ContentfulFileMetadataDetails {
        var size: Int? = null
        var imageInfo: ContentfulImageInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for size fails here at once through unexpectedNull, unlike
                // image, which may be null.
                0 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                1 -> imageInfo = nullableContentfulImageInfoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing size key fails with missingProperty; with {"size": 2048} the result has size
        // 2048 and imageInfo null.
        return ContentfulFileMetadataDetails(
            size = size ?: throw Util.missingProperty("size", "size", reader),
            imageInfo = imageInfo
        )
    }

    override fun toJson(writer: JsonWriter, details: ContentfulFileMetadataDetails?) {
        // The nullable parameter comes from JsonAdapter; null values must go through nullSafe()
        // instead.
        if (details == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        intAdapter.toJson(writer, details.size)
        writer.name("image")
        nullableContentfulImageInfoAdapter.toJson(writer, details.imageInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentfulFileMetadataDetails)"
}
