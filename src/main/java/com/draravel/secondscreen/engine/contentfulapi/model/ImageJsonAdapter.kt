/*
 * Reads and writes Image objects as JSON objects holding contentfulId, contentfulType and image.
 * Id and type pass through a non-null string adapter, and the image passes through a nullable
 * asset adapter; both adapters come from the same Moshi instance. fromJson accepts the fields in
 * any order and builds the Image only after the object closes.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Methods are auto-generated
class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {
    /**
     * Positions match the fromJson branches: 0 is id, 1 is type, 2 is image.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentfulId", "contentfulType", "image")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "contentfulId")

    private val nullableContentfulAssetAdapter: JsonAdapter<ContentfulAsset?> =
        moshi.adapter<ContentfulAsset?>(ContentfulAsset::class.java, emptySet(), "image")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Image").append(')')
    }

    override fun fromJson(reader: JsonReader): Image {
        var result0: String? = null
        var result1: String? = null
        var result2: ContentfulAsset? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id or type throws at once, naming the key and the
                // reader's path.
                0 -> result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contentfulId",
                    "contentfulId",
                    reader
                )

                1 -> result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contentfulType",
                    "contentfulType",
                    reader
                )

                // The image may be null or absent; either way the Image gets null.
                2 -> result2 = nullableContentfulAssetAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a missing id or type throws a
        // missing-property error here.
        return Image(
            contentfulId = result0 ?: throw Util.missingProperty("contentfulId", "contentfulId", reader),
            contentfulType = result1 ?: throw Util.missingProperty("contentfulType", "contentfulType", reader),
            image = result2
        )
    }

    override fun toJson(writer: JsonWriter, value_: Image?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("contentfulId")
        // This goes through the inherited contentfulId getter, which never yields null, so the
        // non-null adapter accepts it.
        stringAdapter.toJson(writer, value_.contentfulId)
        writer.name("contentfulType")
        stringAdapter.toJson(writer, value_.contentfulType)
        writer.name("image")
        nullableContentfulAssetAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
