/*
 * Reads and writes ContentfulAsset as a JSON object whose title and file keys are both optional,
 * passing each value to an adapter taken from the given Moshi. Parsing accepts missing, null or
 * unknown keys, so any JSON object yields an asset. cdaAsset is never read or written, so it is
 * null after parsing and is lost on a write and re-read.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentfulAssetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentfulAsset>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is title and 1 is file.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "file")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")
    private val nullableContentfulFileMetadataAdapter: JsonAdapter<ContentfulFileMetadata?> =
        moshi.adapter(ContentfulFileMetadata::class.java, emptySet(), "file")

    override fun fromJson(reader: JsonReader): ContentfulAsset {
        var title: String? = null
        var file: ContentfulFileMetadata? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> file = nullableContentfulFileMetadataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys give -1, and both the name and the value are skipped so the
                    // loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentfulAsset(title, file)
    }

    override fun toJson(writer: JsonWriter, value: ContentfulAsset?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("file")
        nullableContentfulFileMetadataAdapter.toJson(writer, value.file)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentfulAsset)"
}
