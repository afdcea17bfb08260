/*
 * Parses and writes VerifyUserResponse as a JSON object whose only recognised member is the string
 * status. Extra members are skipped. A null status throws unexpectedNull, and an absent one throws
 * missingProperty after endObject.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyUserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyUserResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun fromJson(reader: JsonReader): VerifyUserResponse {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicated status key keeps the last value read.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with status "ok" and an extra member x yields status ok, and x is
    // ignored.
    return VerifyUserResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerifyUserResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * 40 is 21 + 18 + 1, the exact length of the name text built below.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VerifyUserResponse").append(')') }
}
