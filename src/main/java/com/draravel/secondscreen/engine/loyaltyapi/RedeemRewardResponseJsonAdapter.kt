/*
 * Maps RedeemRewardResponse to and from a JSON object whose single key, ending_balance, holds a
 * string. fromJson reads keys in any order and skips unknown ones. It builds the response only
 * after the closing brace. toJson writes that one key.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [RedeemRewardResponse].
 */
class RedeemRewardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemRewardResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ending_balance")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "endingBalance")

    override fun fromJson(reader: JsonReader): RedeemRewardResponse {
        reader.beginObject()

        var endingBalance: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with unexpectedNull instead of being stored. If
                // the key repeats, the last value wins.
                0 -> endingBalance = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endingBalance", "ending_balance", reader)

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // This runs after the whole object has been consumed, so a missing ending_balance is
        // reported through missingProperty rather than producing a partly built response.
        return RedeemRewardResponse(endingBalance = endingBalance
            ?: throw Util.missingProperty("endingBalance", "ending_balance", reader))
    }

    override fun toJson(writer: JsonWriter, value: RedeemRewardResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ending_balance")
        stringAdapter.toJson(writer, value.endingBalance)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RedeemRewardResponse)"
}
