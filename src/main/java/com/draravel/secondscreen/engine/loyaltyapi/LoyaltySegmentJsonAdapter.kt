/*
 * Turns a LoyaltySegment into a JSON object and back, using the keys name, subscription_id and
 * eligibility_type. The Moshi instance passed in supplies the per-type adapters once, at
 * construction, and both directions reuse them. name and subscriptionId are required, while
 * eligibilityType may be null or missing.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoyaltySegmentJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltySegment>() {
  /**
   * Position in this list is the number selectName returns: 0 is name, 1 is subscription_id and 2
   * is eligibility_type, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "subscription_id",
      "eligibility_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "subscriptionId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "eligibilityType")

  public override fun fromJson(reader: JsonReader): LoyaltySegment {
    var name: String? = null
    var subscriptionId: Int? = null
    var eligibilityType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any unlisted key yields -1 and is skipped, so extra fields never fail parsing; a key that
      // appears twice keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> subscriptionId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptionId", "subscription_id", reader)
        2 -> eligibilityType = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required fields are checked only here, after endObject, so an object lacking name throws
    // missingProperty, whereas an explicit JSON null already threw unexpectedNull at its key.
    return LoyaltySegment(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscription_id",
            reader),
        eligibilityType = eligibilityType,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoyaltySegment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("subscription_id")
    intAdapter.toJson(writer, value_.subscriptionId)
    writer.name("eligibility_type")
    nullableStringAdapter.toJson(writer, value_.eligibilityType)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LoyaltySegment").append(')')
    }
}
