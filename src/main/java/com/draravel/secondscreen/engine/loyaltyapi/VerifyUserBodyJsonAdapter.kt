/*
 * Converts VerifyUserBody to and from a one-member JSON object keyed Token. fromJson skips every
 * other name and requires Token to be present and non-null. toJson writes exactly that one member.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyUserBodyJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyUserBody>() {
  /**
   * Matching is exact, so a lowercase token key is skipped as unknown, and reading then fails with
   * missingProperty.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Token")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun fromJson(reader: JsonReader): VerifyUserBody {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "Token",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifyUserBody(
        token = token ?: throw Util.missingProperty("token", "Token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerifyUserBody?) {
    // Null values are refused here; callers that need them must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  /**
   * Capacity 36 equals 21 + 14 + 1, the length of the resulting text.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VerifyUserBody").append(')') }
}
