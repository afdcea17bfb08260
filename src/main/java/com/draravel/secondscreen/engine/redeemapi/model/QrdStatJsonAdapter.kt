/*
 * Converts QrdStat to and from JSON with Moshi. It expects an object whose only recognised key is
 * "result" and hands that nested object to the QrdStatResult adapter. Reading fails if "result" is
 * absent or null, and writing emits exactly that one key.
 */
package com.draravel.secondscreen.engine.redeemapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [QrdStat].
 *
 * @see QrdStat
 */
class QrdStatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrdStat>() {
    /**
     * selectName returns 0 for "result" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val qrdStatResultAdapter: JsonAdapter<QrdStatResult> =
            moshi.adapter<QrdStatResult>(QrdStatResult::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): QrdStat {
        var result: QrdStatResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "result" key overwrites the earlier value; an explicit null throws
                // rather than leaving result unset.
                0 -> result = qrdStatResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader on the next key, so
                    // {"result":{...},"extra":1} simply drops "extra".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "result" is detected here, only after the whole object has been consumed.
        return QrdStat(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: QrdStat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        qrdStatResultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(QrdStat)".
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("QrdStat").append(')')
        }
}
