/*
 * Maps UserProfileErrorResponse to and from a flat JSON object of three string members, all
 * required. One String adapter serves every field. fromJson fills nullable locals for each matched
 * name and skips unknown names. After endObject it throws missingProperty for any field that never
 * appeared.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserProfileErrorResponse>() {
  /**
   * Positions 0 to 2 here are the values the when in fromJson switches on, so reordering them
   * means changing the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "ecid",
      "error_description")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "error")

  override fun fromJson(reader: JsonReader): UserProfileErrorResponse {
    var error: String? = null
    var ecid: String? = null
    var errorDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        1 -> ecid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ecid", "ecid",
            reader)
        // Each branch passes the Kotlin name first and the JSON name second, so errors mention
        // both errorDescription and error_description.
        2 -> errorDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorDescription",
            "error_description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in parameter order, so if both error and ecid are absent, only error is reported.
    return UserProfileErrorResponse(
        error = error ?: throw Util.missingProperty("error", "error", reader),
        ecid = ecid ?: throw Util.missingProperty("ecid", "ecid", reader),
        errorDescription = errorDescription ?: throw Util.missingProperty("errorDescription",
            "error_description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserProfileErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("ecid")
    stringAdapter.toJson(writer, value_.ecid)
    writer.name("error_description")
    stringAdapter.toJson(writer, value_.errorDescription)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the result: 21 + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UserProfileErrorResponse").append(')') }
}
