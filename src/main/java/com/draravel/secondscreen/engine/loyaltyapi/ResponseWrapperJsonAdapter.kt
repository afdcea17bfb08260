/*
 * Converts ResponseWrapper to and from a JSON object whose output key holds a string, which the
 * Kotlin side exposes as response. Both directions translate between these two names. fromJson
 * rejects a null or absent output and ignores any other key.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [ResponseWrapper].
 */
class ResponseWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseWrapper>() {

    private val options: JsonReader.Options = JsonReader.Options.of("output")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "response")

    override fun fromJson(reader: JsonReader): ResponseWrapper {
        reader.beginObject()

        var response: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name both spellings, the property response and the JSON key output, so a
                // failure points at the key in the payload.
                0 -> response = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("response", "output", reader)

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // This runs after endObject, so the reader has consumed the whole object before a missing
        // output is reported.
        return ResponseWrapper(response = response
            ?: throw Util.missingProperty("response", "output", reader))
    }

    override fun toJson(writer: JsonWriter, value: ResponseWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("output")
        stringAdapter.toJson(writer, value.response)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResponseWrapper)"
}
