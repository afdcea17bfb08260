/*
 * Reads and writes JalveTix as a JSON object with lastModified, limits and retrievedTime, using
 * delegate adapters obtained from the given Moshi. fromJson walks the object's names against
 * prepared options and skips unknown names. It throws when lastModified or limits is null or
 * absent, and it sets retrievedTime after construction only if that key appeared. toJson emits the
 * three fields in order and throws on a null JalveTix.
 */
package com.draravel.secondscreen.engine.racemapapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

/**
 * JsonAdapter for [JalveTix] that also reads and writes its retrievedTime property.
 */
class JalveTixJsonAdapter(moshi: Moshi) : JsonAdapter<JalveTix>() {

    /**
     * The indices 0, 1 and 2 of these names are the branches of the when in fromJson, so
     * reordering the strings means reordering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("lastModified", "limits", "retrievedTime")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(),
        "lastModified"
    )

    private val jSONObjectAdapter: JsonAdapter<JSONObject> = moshi.adapter(
        JSONObject::class.java, emptySet(),
        "limits"
    )

    /**
     * Uses the boxed Long type so an explicit JSON null for retrievedTime can be read as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(),
        "retrievedTime"
    )

    override fun fromJson(reader: JsonReader): JalveTix {
        reader.beginObject()

        var lastModified: Long? = null
        var limits: JSONObject? = null

        var retrievedTime: Long? = null
        // Records whether the key appeared at all, so an absent key leaves the property at its own
        // initial value instead of being assigned.
        var retrievedTime_set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lastModified = longAdapter.fromJson(reader)
                    if (lastModified == null) {
                        // An explicit null for a required field throws with the reader's path
                        // instead of building an invalid JalveTix.
                        throw Util.unexpectedNull(
                            "lastModified", "lastModified",
                            reader
                        )
                    }
                }

                1 -> {
                    limits = jSONObjectAdapter.fromJson(reader)
                    if (limits == null) {
                        throw Util.unexpectedNull("limits", "limits", reader)
                    }
                }

                2 -> {
                    retrievedTime = nullableLongAdapter.fromJson(reader)
                    retrievedTime_set = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty covers a required key that never appeared, while unexpectedNull above
        // covers one that appeared as null.
        val result = JalveTix(
            lastModified = lastModified ?: throw Util.missingProperty(
                "lastModified", "lastModified", reader
            ),
            limits = limits ?: throw Util.missingProperty("limits", "limits", reader)
        )

        // retrievedTime is not a constructor parameter, so it is set after construction
        if (retrievedTime_set) {
            // Assigned after the constructor because retrievedTime is a body property, and only
            // when the JSON contained it.
            result.retrievedTime = retrievedTime
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: JalveTix?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("lastModified")
        longAdapter.toJson(writer, value_.lastModified)
        writer.name("limits")
        jSONObjectAdapter.toJson(writer, value_.limits)
        writer.name("retrievedTime")
        // Goes through the nullable adapter, since retrievedTime may still be null when the value
        // is written.
        nullableLongAdapter.toJson(writer, value_.retrievedTime)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is only an initial size hint; the builder grows if the text is longer.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("JalveTix")
            append(')')
        }
    }
}
