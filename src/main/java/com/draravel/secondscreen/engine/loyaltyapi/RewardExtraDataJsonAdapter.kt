/*
 * Maps RewardExtraData to and from a JSON object whose capitalised Campaign key holds an optional
 * string. Nothing here is required: an absent key, a JSON null or an empty object all yield a
 * campaign of null.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [RewardExtraData].
 */
class RewardExtraDataJsonAdapter(moshi: Moshi) : JsonAdapter<RewardExtraData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Campaign")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "campaign")

    override fun fromJson(reader: JsonReader): RewardExtraData {
        reader.beginObject()

        var campaign: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, because the nullable adapter passes a JSON null
                // straight through. A repeated key keeps the last value.
                0 -> campaign = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return RewardExtraData(campaign = campaign)
    }

    override fun toJson(writer: JsonWriter, value: RewardExtraData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Campaign")
        // A null campaign reaches the writer as a null value. Whether the Campaign key then
        // appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.campaign)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardExtraData)"
}
