/*
 * Converts ActivityHistoryResponse to and from a JSON object with snake_case keys through Moshi.
 * The constructor gets one child adapter from Moshi for each value type, and both directions reuse
 * them, so the reader or writer is the only state a call has. fromJson matches each key by its
 * index in the options table and hands the value to the child adapter for its type. Required
 * fields fail on an explicit null at once, or on absence once the object is closed. Unknown keys
 * are skipped. toJson writes all fifteen keys in a fixed order.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ActivityHistoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActivityHistoryResponse>() {
  /**
   * selectName returns a name's position in this list, so the order fixes the when branches in
   * fromJson. For example, "num_points" is 4 and "min_tier_id" is 14. Adding or reordering a name
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activity_id", "name",
      "public_title", "public_description", "num_points", "image", "category_id", "category_name",
      "activity_tags", "redirect_url", "segment", "show_as_locked_by_tier", "date_start",
      "date_end", "min_tier_id")

  /**
   * This one String adapter serves all five required string fields; the trailing name only labels
   * it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "numPoints")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "categoryId")

  private val nullableListOfActivityTagAdapter: JsonAdapter<List<ActivityTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActivityTag::class.java),
      emptySet(), "tags")

  private val nullableLoyaltySegmentAdapter: JsonAdapter<LoyaltySegment?> =
      moshi.adapter(LoyaltySegment::class.java, emptySet(), "segment")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "lockedByTier")

  /**
   * javaObjectType asks for the boxed Integer so a JSON null can come back as null.
   * Int::class.java above is the primitive type and cannot give null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dateStart")

  public override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("ActivityHistoryResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ActivityHistoryResponse {
    // Each local starts as null, so after the loop null means the key never appeared, or that an
    // optional key held null.
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var description: String? = null
    var numPoints: Int? = null
    var image: String? = null
    var categoryId: String? = null
    var categoryName: String? = null
    var tags: List<ActivityTag>? = null
    var redirectUrl: String? = null
    var segment: LoyaltySegment? = null
    var lockedByTier: Boolean? = null
    var dateStart: Int? = null
    var dateEnd: Int? = null
    var minTierId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name absent from options gives -1.
      when (reader.selectName(options)) {
        0 -> {
          // A required field throws here when its value is an explicit JSON null, without waiting
          // for the rest of the object.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "activity_id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "public_title",
              reader)
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "public_description", reader)
        }
        4 -> {
          numPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numPoints", "num_points",
              reader)
        }
        5 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
        }
        // Optional fields accept null as-is. If a key repeats, the later value overwrites the
        // earlier one, for both required and optional fields.
        6 -> categoryId = nullableStringAdapter.fromJson(reader)
        7 -> categoryName = nullableStringAdapter.fromJson(reader)
        8 -> tags = nullableListOfActivityTagAdapter.fromJson(reader)
        9 -> redirectUrl = nullableStringAdapter.fromJson(reader)
        10 -> segment = nullableLoyaltySegmentAdapter.fromJson(reader)
        11 -> {
          lockedByTier = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockedByTier",
              "show_as_locked_by_tier", reader)
        }
        12 -> dateStart = nullableIntAdapter.fromJson(reader)
        13 -> dateEnd = nullableIntAdapter.fromJson(reader)
        14 -> minTierId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the reader
          // stays on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that were absent are reported here. For example, an object lacking
    // "num_points" fails with missingProperty naming numPoints and num_points, even when every
    // other key is present.
    return ActivityHistoryResponse(
        id = id ?: throw Util.missingProperty("id", "activity_id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        title = title ?: throw Util.missingProperty("title", "public_title", reader),
        description = description ?: throw Util.missingProperty("description", "public_description",
            reader),
        numPoints = numPoints ?: throw Util.missingProperty("numPoints", "num_points", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        categoryId = categoryId,
        categoryName = categoryName,
        tags = tags,
        redirectUrl = redirectUrl,
        segment = segment,
        lockedByTier = lockedByTier ?: throw Util.missingProperty("lockedByTier",
            "show_as_locked_by_tier", reader),
        dateStart = dateStart,
        dateEnd = dateEnd,
        minTierId = minTierId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivityHistoryResponse?) {
    if (value_ == null) {
      // A top-level null is refused; callers wanting null support must wrap this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The keys match the options table, so output from toJson reads back through fromJson with the
    // same field mapping.
    writer.name("activity_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("public_title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("public_description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("num_points")
    intAdapter.toJson(writer, value_.numPoints)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("category_id")
    // A null optional value is handed to the nullable adapter instead of leaving out its name.
    nullableStringAdapter.toJson(writer, value_.categoryId)
    writer.name("category_name")
    nullableStringAdapter.toJson(writer, value_.categoryName)
    writer.name("activity_tags")
    nullableListOfActivityTagAdapter.toJson(writer, value_.tags)
    writer.name("redirect_url")
    nullableStringAdapter.toJson(writer, value_.redirectUrl)
    writer.name("segment")
    nullableLoyaltySegmentAdapter.toJson(writer, value_.segment)
    writer.name("show_as_locked_by_tier")
    booleanAdapter.toJson(writer, value_.lockedByTier)
    writer.name("date_start")
    nullableIntAdapter.toJson(writer, value_.dateStart)
    writer.name("date_end")
    nullableIntAdapter.toJson(writer, value_.dateEnd)
    writer.name("min_tier_id")
    nullableIntAdapter.toJson(writer, value_.minTierId)
    writer.endObject()
  }
}
