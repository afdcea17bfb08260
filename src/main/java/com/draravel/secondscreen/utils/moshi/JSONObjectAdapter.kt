package com.draravel.secondscreen.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.json.JSONObject

/**
 * Reads a JSON object into an org.json [JSONObject] (such as the GeoJSON limits of a race course)
 * and writes it back as the same JSON text.
 */
class JSONObjectAdapter : JsonAdapter<JSONObject>() {

    override fun fromJson(reader: JsonReader): JSONObject? =
        (reader.readJsonValue() as? Map<*, *>)?.let { JSONObject(it) }

    override fun toJson(writer: JsonWriter, value: JSONObject?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.valueSink().use { it.writeUtf8(value.toString()) }
        }
    }
}
