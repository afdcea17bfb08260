/*
 * Parses and writes a single-field JSON object whose num_points key fills
 * RedeemCodeResponse.numPoints. Any other keys in a response are skipped, so only num_points
 * matters.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RedeemCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("num_points")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numPoints")

  public override fun fromJson(reader: JsonReader): RedeemCodeResponse {
    var numPoints: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // num_points must be a non-null integer; a JSON null throws here, naming both the property
        // and the key.
        0 -> numPoints = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("numPoints", "num_points", reader)
      }
    }
    reader.endObject()
    // If the object closes without num_points, missingProperty throws, so an empty object {} never
    // yields a response.
    return RedeemCodeResponse(
        numPoints = numPoints ?: throw Util.missingProperty("numPoints", "num_points", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RedeemCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("num_points")
    intAdapter.toJson(writer, value_.numPoints)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RedeemCodeResponse").append(')')
    }
}
