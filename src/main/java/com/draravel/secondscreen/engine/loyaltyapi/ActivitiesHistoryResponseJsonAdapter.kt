/*
 * Moshi adapter that reads and writes ActivitiesHistoryResponse as a JSON object with one required
 * key, activities. The list elements are handled by an ActivityHistoryResponse list adapter
 * fetched from Moshi at construction. Reading loops over the keys and skips unknown names, and
 * writing emits that single key.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ActivitiesHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActivitiesHistoryResponse>() {
    /**
     * selectName returns 0 for activities and -1 for any other name.
     */
    private val options = JsonReader.Options.of("activities")
    private val listOfActivityHistoryResponseAdapter =
            moshi.adapter<List<ActivityHistoryResponse>>(Types.newParameterizedType(List::class.java,
            ActivityHistoryResponse::class.java), emptySet(), "activities")

    override fun toString(): String = "GeneratedJsonAdapter(${"ActivitiesHistoryResponse"})"

    override fun fromJson(reader: JsonReader): ActivitiesHistoryResponse {
        var activities: List<ActivityHistoryResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for activities throws here, while a missing key fails only
                // after the object is closed.
                0 -> activities = listOfActivityHistoryResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("activities", "activities", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs once the whole object is consumed, so an empty object {}
        // fails here naming activities.
        return ActivitiesHistoryResponse(
                activities = activities ?: throw Util.missingProperty("activities", "activities", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivitiesHistoryResponse?) {
        if (value_ == null) {
            // Null input is rejected here, so a nullable value needs the nullSafe() wrapper before
            // it reaches this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activities")
        listOfActivityHistoryResponseAdapter.toJson(writer, value_.activities)
        writer.endObject()
    }
}
