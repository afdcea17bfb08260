/*
 * Moshi adapter mapping ActivitiesResponse to a JSON object with two required keys, activities and
 * paging, each handled by a delegate adapter fetched from Moshi at construction. fromJson accepts
 * the keys in any order and skips unknown ones. It builds the object only after endObject, and
 * toJson writes activities first and then paging.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ActivitiesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActivitiesResponse>() {
    /**
     * selectName returns 0 for activities, 1 for paging and -1 for anything else, and these
     * indices must line up with the when branches below.
     */
    private val options = JsonReader.Options.of("activities", "paging")
    private val listOfActivityResponseAdapter =
            moshi.adapter<List<ActivityResponse>>(Types.newParameterizedType(List::class.java,
            ActivityResponse::class.java), emptySet<Annotation>(), "activities")
    private val pagingDataAdapter = moshi.adapter<PagingData>(PagingData::class.java, emptySet(), "paging")

    override fun toString(): String = "GeneratedJsonAdapter(${"ActivitiesResponse"})"

    override fun fromJson(reader: JsonReader): ActivitiesResponse {
        var activities: List<ActivityResponse>? = null
        var paging: PagingData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> activities = listOfActivityResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("activities", "activities", reader)
                // If a key repeats, the later value overwrites the earlier one, and an explicit
                // null throws at once, before the rest of the object is read.
                1 -> paging = pagingDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging", "paging",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run only after the whole object is consumed, so input holding just a
        // paging object fails naming activities.
        return ActivitiesResponse(
                activities = activities ?: throw Util.missingProperty("activities", "activities", reader),
                paging = paging ?: throw Util.missingProperty("paging", "paging", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivitiesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activities")
        listOfActivityResponseAdapter.toJson(writer, value_.activities)
        writer.name("paging")
        pagingDataAdapter.toJson(writer, value_.paging)
        writer.endObject()
    }
}
