/*
 * Converts NearAccountResponse to and from JSON for Moshi. Both fields are nullable, so parsing
 * never fails over an absent or null field. An omitted key simply leaves that property null, and
 * unknown keys are skipped. Each element of the NFT list goes through the adapter Moshi resolves
 * for NFT, so an element missing token_id still fails the whole parse.
 */
package com.draravel.secondscreen.engine.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NearAccountResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NearAccountResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("nearAccountId",
        "nfts")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nearAccountId")
    /**
     * The List<NFT> type is built at runtime because a class literal cannot carry the element
     * type.
     */
    private val nullableListOfNFTAdapter: JsonAdapter<List<NFT>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NFT::class.java), emptySet(),
            "nfts")

    override fun fromJson(reader: JsonReader): NearAccountResponse {
        reader.beginObject()
        var nearAccountId: String? = null
        var nfts: List<NFT>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check applies here, unlike the NFT adapter's required fields.
                0 -> nearAccountId = nullableStringAdapter.fromJson(reader)
                1 -> nfts = nullableListOfNFTAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, the input {} yields NearAccountResponse(null, null) instead of an error.
        return NearAccountResponse(nearAccountId = nearAccountId, nfts = nfts)
    }

    override fun toJson(writer: JsonWriter, response: NearAccountResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nearAccountId")
        nullableStringAdapter.toJson(writer, response.nearAccountId)
        writer.name("nfts")
        nullableListOfNFTAdapter.toJson(writer, response.nfts)
        writer.endObject()
    }

    override
    /**
     * 21 + 19 + 1 gives the 41 characters of "GeneratedJsonAdapter(NearAccountResponse)".
     */
    fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NearAccountResponse").append(')')
    }
}
