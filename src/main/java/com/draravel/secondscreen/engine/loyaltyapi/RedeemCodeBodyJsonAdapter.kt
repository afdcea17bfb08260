/*
 * Maps RedeemCodeBody to and from JSON, translating the snake_case keys user_id,
 * campaign_group_id, code_value and experience_device_value to the Kotlin properties. fromJson
 * gathers values into local nullable variables while scanning the object, then builds the body,
 * throwing if any of the three required values never appeared. toJson writes the four keys in
 * declaration order.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RedeemCodeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemCodeBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "campaign_group_id", "code_value",
      "experience_device_value")

  /**
   * Serves both userId and codeValue.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "campaignId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "experienceDeviceId")

  public override fun fromJson(reader: JsonReader): RedeemCodeBody {
    var userId: String? = null
    var campaignId: Int? = null
    var codeValue: String? = null
    var experienceDeviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order; unmatched keys are skipped, and a key seen twice keeps its
      // last value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
        // Errors carry both the property name and the JSON key, here campaignId and
        // campaign_group_id.
        1 -> campaignId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("campaignId", "campaign_group_id", reader)
        2 -> codeValue = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("codeValue", "code_value", reader)
        // experience_device_value accepts JSON null and may be absent; both leave
        // experienceDeviceId null.
        3 -> experienceDeviceId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return RedeemCodeBody(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        campaignId = campaignId ?: throw Util.missingProperty("campaignId", "campaign_group_id", reader),
        codeValue = codeValue ?: throw Util.missingProperty("codeValue", "code_value", reader),
        experienceDeviceId = experienceDeviceId,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RedeemCodeBody?) {
    // Writing a null body throws; callers needing null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("campaign_group_id")
    intAdapter.toJson(writer, value_.campaignId)
    writer.name("code_value")
    stringAdapter.toJson(writer, value_.codeValue)
    writer.name("experience_device_value")
    nullableStringAdapter.toJson(writer, value_.experienceDeviceId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RedeemCodeBody").append(')')
    }
}
