/*
 * Reads and writes PagingData as a JSON object with total, pages, prevPage and nextPage. These
 * keys are camelCase and equal the property names, unlike the snake_case keys of the other
 * payloads. Both counts are required integers; the two page strings are optional and stay null
 * when absent.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PagingDataJsonAdapter(moshi: Moshi) : JsonAdapter<PagingData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "pages", "prevPage", "nextPage")

  /**
   * One int adapter serves both total and pages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "prevPage")

  public override fun fromJson(reader: JsonReader): PagingData {
    var total: Int? = null
    var pages: Int? = null
    var prevPage: String? = null
    var nextPage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for total or pages fails immediately, whereas a missing key fails only
        // after endObject, in the return below.
        0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
        1 -> pages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages", reader)
        2 -> prevPage = nullableStringAdapter.fromJson(reader)
        3 -> nextPage = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PagingData(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
        prevPage = prevPage,
        nextPage = nextPage,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PagingData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("pages")
    intAdapter.toJson(writer, value_.pages)
    writer.name("prevPage")
    // A null prevPage or nextPage reaches the writer as null; whether the key is emitted depends
    // on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.prevPage)
    writer.name("nextPage")
    nullableStringAdapter.toJson(writer, value_.nextPage)
    writer.endObject()
  }

  /**
   * Capacity 32 matches the exact length of the produced text.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PagingData").append(')')
    }
}
