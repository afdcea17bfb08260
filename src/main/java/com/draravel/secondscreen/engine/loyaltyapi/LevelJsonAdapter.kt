/*
 * Converts Level objects to and from a JSON object with title, min_value, max_value and image_url.
 * fromJson gathers values in any key order into nullable locals and builds the Level only once the
 * object closes, so a missing required key fails at that point. toJson writes all four keys in a
 * fixed order.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class LevelJsonAdapter(moshi: Moshi) : JsonAdapter<Level>() {
  /**
   * selectName returns the position of the matched name in this list, so each numbered when branch
   * below relies on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "min_value", "max_value",
      "image_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The boxed Integer type lets a JSON null come back as null for either point bound.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minPoints")

  override fun toString(): String = "GeneratedJsonAdapter(" + "Level" + ")"

  override fun fromJson(reader: JsonReader): Level {
    var title: String? = null
    var minPoints: Int? = null
    var maxPoints: Int? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            title = stringAdapter.fromJson(reader)
            if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
            }
        }
        // The bounds take no null check: a null or absent key leaves them null, and a repeated key
        // keeps the last value read.
        1 -> minPoints = nullableIntAdapter.fromJson(reader)
        2 -> maxPoints = nullableIntAdapter.fromJson(reader)
        3 -> {
            imageUrl = stringAdapter.fromJson(reader)
            if (imageUrl == null) {
              throw Util.unexpectedNull("imageUrl", "image_url", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Level(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        minPoints = minPoints,
        maxPoints = maxPoints,
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Level?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("min_value")
    nullableIntAdapter.toJson(writer, value_.minPoints)
    writer.name("max_value")
    nullableIntAdapter.toJson(writer, value_.maxPoints)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
