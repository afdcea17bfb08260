/*
 * Converts NFT objects to and from JSON objects for Moshi. fromJson matches each key against a
 * fixed option table, fills local variables, skips unknown keys, and builds the NFT only after the
 * object closes. Required fields fail on an explicit null and on absence, while series fields may
 * be null. toJson writes all five keys in a fixed order.
 */
package com.draravel.secondscreen.engine.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NFTJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NFT>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token_id",
        "owner_id",
        "metadata",
        "seriesInstance",
        "seriesTotal")
    /**
     * One non-null String adapter serves both token_id and owner_id; the third argument is only
     * the field name Moshi uses in its messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tokenId")
    private val nFTMetaDataAdapter: JsonAdapter<NFTMetaData> =
        moshi.adapter(NFTMetaData::class.java, emptySet(), "metadata")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "seriesInstance")

    override fun fromJson(reader: JsonReader): NFT {
        reader.beginObject()
        var tokenId: String? = null
        var ownerId: String? = null
        var metadata: NFTMetaData? = null
        var seriesInstance: String? = null
        var seriesTotal: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once, with both the Kotlin
                // name and the JSON name in the error.
                0 -> tokenId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenId", "token_id", reader)
                1 -> ownerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ownerId", "owner_id", reader)
                2 -> metadata = nFTMetaDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                // Series values accept null, and a repeated key simply overwrites the earlier
                // value.
                3 -> seriesInstance = nullableStringAdapter.fromJson(reader)
                4 -> seriesTotal = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys return -1, and both the name and its whole value, even a
                    // nested object, are consumed so the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so a required key can appear anywhere in the
        // object; a missing one raises missingProperty.
        return NFT(
            tokenId = tokenId ?: throw Util.missingProperty("tokenId", "token_id", reader),
            ownerId = ownerId ?: throw Util.missingProperty("ownerId", "owner_id", reader),
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
            seriesInstance = seriesInstance, seriesTotal = seriesTotal
        )
    }

    override fun toJson(writer: JsonWriter, value: NFT?) {
        // A null NFT is rejected here, and nullable use needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token_id")
        stringAdapter.toJson(writer, value.tokenId)
        writer.name("owner_id")
        stringAdapter.toJson(writer, value.ownerId)
        writer.name("metadata")
        nFTMetaDataAdapter.toJson(writer, value.metadata)
        writer.name("seriesInstance")
        nullableStringAdapter.toJson(writer, value.seriesInstance)
        writer.name("seriesTotal")
        nullableStringAdapter.toJson(writer, value.seriesTotal)
        writer.endObject()
    }

    override
    /**
     * The capacity fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 3 for "NFT"
     * and 1 for ")" make 25.
     */
    fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("NFT").append(')')
    }
}
