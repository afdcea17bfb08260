/*
 * Reads and writes ActivityTag as a JSON object whose keys tag_name and tag_id are both required
 * strings. fromJson matches keys by their index in the options table, skips unknown ones and
 * builds the tag after the object closes. toJson writes the two keys in that same order.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ActivityTagJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityTag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tag_name", "tag_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The capacity 33 matches "GeneratedJsonAdapter(" (21 characters) plus "ActivityTag" (11) plus
   * ")".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ActivityTag").append(')') }

  override fun fromJson(reader: JsonReader): ActivityTag {
    var name: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A tag_name that is present but null fails here, whereas an absent one fails in the
        // missingProperty check below.
        0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "tag_name",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "tag_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the unknown key's value, however deeply it is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivityTag(
        name = name ?: throw missingProperty("name", "tag_name", reader),
        id = id ?: throw missingProperty("id", "tag_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivityTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag_name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("tag_id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
