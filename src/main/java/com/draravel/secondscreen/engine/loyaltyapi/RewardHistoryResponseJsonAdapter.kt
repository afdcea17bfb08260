/*
 * Reads and writes a RewardHistoryResponse as a JSON object with snake_case keys. Each field's
 * value is handed to a Moshi delegate adapter. While reading, every field is held in a nullable
 * local, and the response is built only after the whole object has been consumed. Every field
 * except digital_download is required and must not be null.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.joda.time.DateTime

class RewardHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RewardHistoryResponse>() {
    /**
     * The order of these names gives the indices that selectName returns in fromJson, so
     * reordering them without renumbering the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("reward_id", "date_created", "total_points_redeemed",
        "reward_title", "codes", "digital_download")

    /**
     * This adapter is shared by reward_id and reward_title. It is non-nullable, so fromJson
     * rejects a JSON null for either key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "rewardId")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
        emptySet(), "dateCreated")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "totalPointsRedeemed")

    /**
     * Each list element is decoded by whatever adapter the Moshi instance has for RewardsCode.
     */
    private val listOfRewardsCodeAdapter: JsonAdapter<List<RewardsCode>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RewardsCode::class.java),
        emptySet(), "codes")

    /**
     * This adapter lets digital_download be JSON null. Its value stays null both when the key is
     * null and when the key is absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "digitalDownload")

    override fun fromJson(reader: JsonReader): RewardHistoryResponse {
        // A null local means the key has not been seen yet. If a key appears twice, the later
        // value overwrites the earlier one.
        var rewardId: String? = null
        var dateCreated: DateTime? = null
        var totalPointsRedeemed: Int? = null
        var rewardTitle: String? = null
        var codes: List<RewardsCode>? = null
        var digitalDownload: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key it does not know.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null raises a JsonDataException that names both the
                    // property (rewardId) and the JSON key (reward_id).
                    rewardId = stringAdapter.fromJson(reader) ?: 
                    throw unexpectedNull("rewardId", "reward_id", reader)
                }
                1 -> {
                    dateCreated = dateTimeAdapter.fromJson(reader) ?: 
                    throw unexpectedNull("dateCreated", "date_created", reader)
                }
                2 -> {
                    totalPointsRedeemed = intAdapter.fromJson(reader) ?: 
                    throw unexpectedNull("totalPointsRedeemed", "total_points_redeemed", reader)
                }
                3 -> {
                    rewardTitle = stringAdapter.fromJson(reader) ?: 
                    throw unexpectedNull("rewardTitle", "reward_title", reader)
                }
                4 -> {
                    codes = listOfRewardsCodeAdapter.fromJson(reader) ?: 
                    throw unexpectedNull("codes", "codes", reader)
                }
                5 -> digitalDownload = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required key that never appeared throws missingProperty here. This happens only after
        // endObject, so the reader has already passed the whole object.
        return RewardHistoryResponse(
            rewardId = rewardId ?: 
            throw missingProperty("rewardId", "reward_id", reader),
            dateCreated = dateCreated ?: 
            throw missingProperty("dateCreated", "date_created", reader),
            totalPointsRedeemed = totalPointsRedeemed ?: 
            throw missingProperty("totalPointsRedeemed", "total_points_redeemed", reader),
            rewardTitle = rewardTitle ?: 
            throw missingProperty("rewardTitle", "reward_title", reader),
            codes = codes ?: 
            throw missingProperty("codes", "codes", reader),
            digitalDownload = digitalDownload
        )
    }

    override fun toJson(writer: JsonWriter, value: RewardHistoryResponse?) {
        if (value == null) {
            // This adapter does no null handling itself. A nullable RewardHistoryResponse must go
            // through nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in a fixed order that matches options. digital_download is passed to
        // the nullable adapter even when its value is null.
        writer.beginObject()
        writer.name("reward_id")
        stringAdapter.toJson(writer, value.rewardId)
        writer.name("date_created")
        dateTimeAdapter.toJson(writer, value.dateCreated)
        writer.name("total_points_redeemed")
        intAdapter.toJson(writer, value.totalPointsRedeemed)
        writer.name("reward_title")
        stringAdapter.toJson(writer, value.rewardTitle)
        writer.name("codes")
        listOfRewardsCodeAdapter.toJson(writer, value.codes)
        writer.name("digital_download")
        nullableStringAdapter.toJson(writer, value.digitalDownload)
        writer.endObject()
    }

    /**
     * The capacity of 43 is the exact length: "GeneratedJsonAdapter(" (21) +
     * "RewardHistoryResponse" (21) + ")" (1).
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RewardHistoryResponse").append(')')
    }
}
