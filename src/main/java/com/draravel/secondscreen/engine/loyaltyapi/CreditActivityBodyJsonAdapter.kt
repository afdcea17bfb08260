/*
 * Maps CreditActivityBody to and from a JSON object holding activity_id as a string and num_points
 * as an integer. The reader loop records each known key by its options index and ignores any
 * others. After the closing brace it throws if either key was never seen. The writer emits both
 * keys in the same order.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CreditActivityBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreditActivityBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("activity_id", "num_points")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activityId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numPoints")

  /**
   * The capacity 40 equals 21 characters of prefix, 18 for CreditActivityBody and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CreditActivityBody").append(')') }

  override fun fromJson(reader: JsonReader): CreditActivityBody {
    var activityId: String? = null
    var numPoints: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> activityId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("activityId",
            "activity_id", reader)
        // num_points goes through the primitive int adapter, so a non-integral value such as 12.5
        // is rejected inside intAdapter rather than by this branch.
        1 -> numPoints = intAdapter.fromJson(reader) ?: throw unexpectedNull("numPoints",
            "num_points", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreditActivityBody(
        activityId = activityId ?: throw missingProperty("activityId", "activity_id", reader),
        numPoints = numPoints ?: throw missingProperty("numPoints", "num_points", reader)
    )
  }

  /**
   * The body is written with activity_id first; a null value throws instead of producing JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: CreditActivityBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activity_id")
    stringAdapter.toJson(writer, value_.activityId)
    writer.name("num_points")
    intAdapter.toJson(writer, value_.numPoints)
    writer.endObject()
  }
}
