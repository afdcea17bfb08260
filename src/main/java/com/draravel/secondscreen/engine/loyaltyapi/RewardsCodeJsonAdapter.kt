/*
 * Reads and writes a RewardsCode as a JSON object with one required string key, "code". Unknown
 * keys are skipped, and a "code" present as null throws unexpectedNull. If "code" is absent,
 * missingProperty is thrown once the object closes.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class RewardsCodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RewardsCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(
        kotlin.String::class.java,
        kotlin.collections.emptySet(),
        "code"
    )

  override fun fromJson(reader: JsonReader): RewardsCode {
    reader.beginObject()
    var code: kotlin.String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "code" repeats, the last value read is kept.
        0 -> code = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code", "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RewardsCode(
        code = code ?: throw JsonUtil.missingProperty("code", "code", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: RewardsCode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  /**
   * Capacity 33 is the length of "GeneratedJsonAdapter(RewardsCode)": 21 + 11 + 1.
   */
  override fun toString(): kotlin.String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RewardsCode").append(')')
  }
}
