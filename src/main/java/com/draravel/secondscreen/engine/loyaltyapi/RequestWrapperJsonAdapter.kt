/*
 * Reads and writes RequestWrapper as a JSON object carrying one string under inputPayload, the
 * same spelling as the Kotlin property. Unknown keys are skipped. A null value or a missing key
 * makes fromJson throw, and toJson always emits exactly that key.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [RequestWrapper].
 */
class RequestWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<RequestWrapper>() {

    /**
     * With a single-entry table, selectName yields 0 for inputPayload and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("inputPayload")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "inputPayload")

    override fun fromJson(reader: JsonReader): RequestWrapper {
        reader.beginObject()

        var inputPayload: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> inputPayload = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("inputPayload", "inputPayload", reader)

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // For input {"inputPayload":"x","extra":1}, the extra pair is skipped and the wrapper
        // holds "x". For {}, this throws missingProperty.
        return RequestWrapper(inputPayload = inputPayload
            ?: throw Util.missingProperty("inputPayload", "inputPayload", reader))
    }

    override fun toJson(writer: JsonWriter, value: RequestWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inputPayload")
        stringAdapter.toJson(writer, value.inputPayload)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestWrapper)"
}
