/*
 * Reads and writes TierInfo as a JSON object. A Level adapter handles the required current_level,
 * and a second, nullable-typed one handles next_level. Names are matched through an options table,
 * unknown ones are skipped, and the object is assembled after endObject.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TierInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TierInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current_level", "next_level")
  private val levelAdapter: JsonAdapter<Level> = moshi.adapter(Level::class.java, emptySet(),
      "currentLevel")
  private val nullableLevelAdapter: JsonAdapter<Level?> = moshi.adapter(Level::class.java,
      emptySet(), "nextLevel")

  override fun fromJson(reader: JsonReader): TierInfo {
    var currentLevel: Level? = null
    var nextLevel: Level? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only current_level rejects null: an explicit null throws unexpectedNull here, while an
        // absent key fails later with missingProperty.
        0 -> currentLevel = levelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentLevel", "current_level", reader)
        // A null next_level and a missing one both leave nextLevel null, so an object holding only
        // current_level is valid.
        1 -> nextLevel = nullableLevelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TierInfo(
        currentLevel = currentLevel ?: throw Util.missingProperty("currentLevel", "current_level", reader),
        nextLevel = nextLevel
    )
  }

  override fun toJson(writer: JsonWriter, value_: TierInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_level")
    levelAdapter.toJson(writer, value_.currentLevel)
    writer.name("next_level")
    // A null nextLevel is still passed to the adapter, so whether the key appears in output
    // depends on the writer's null settings.
    nullableLevelAdapter.toJson(writer, value_.nextLevel)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TierInfo").append(')') }
}
