/*
 * Reads and writes QrdStatResult JSON with Moshi, mapping the keys "qr", "shorturl" and
 * "requestcount" onto the class's properties through one shared String adapter. fromJson walks the
 * object and collects each value into a nullable local, skipping unknown keys. It builds the
 * result only once all three are present. A null value or a missing key throws an error that names
 * both the Kotlin property and the JSON key. toJson writes the three keys in that fixed order.
 */
package com.draravel.secondscreen.engine.redeemapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [QrdStatResult].
 *
 * @see QrdStatResult
 */
class QrdStatResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrdStatResult>() {
    /**
     * The order here fixes the branch numbers below: 0 is qr, 1 is shorturl, 2 is requestcount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("qr",
            "shorturl",
            "requestcount")

    /**
     * One adapter serves all three fields because each one is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "qr")

    override fun fromJson(reader: JsonReader): QrdStatResult {
        var qr: String? = null
        var shortUrl: String? = null
        var requestCount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> qr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qr",
                        "qr", reader)
                1 -> shortUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortUrl",
                        "shorturl", reader)
                // requestcount is kept as text; no numeric parsing happens here.
                2 -> requestCount = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestCount", "requestcount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned, so
                    // {"qr":"a","x":1,...} just ignores "x".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws here, after the loop: an object with only qr and shorturl fails
        // on requestCount.
        return QrdStatResult(
            qr = qr ?: throw Util.missingProperty("qr", "qr", reader),
            shortUrl = shortUrl ?: throw Util.missingProperty("shortUrl", "shorturl",
                    reader),
            requestCount = requestCount ?: throw Util.missingProperty("requestCount",
                    "requestcount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: QrdStatResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qr")
        stringAdapter.toJson(writer, value_.qr)
        writer.name("shorturl")
        stringAdapter.toJson(writer, value_.shortUrl)
        writer.name("requestcount")
        stringAdapter.toJson(writer, value_.requestCount)
        writer.endObject()
    }

    /**
     * 35 is the exact length of "GeneratedJsonAdapter(QrdStatResult)".
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("QrdStatResult").append(')')
        }
}
