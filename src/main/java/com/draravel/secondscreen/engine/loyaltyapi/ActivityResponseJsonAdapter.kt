/*
 * Converts between JSON objects and ActivityResponse, mapping snake_case keys such as public_title
 * and num_points onto the Kotlin properties. fromJson reads the object once, matching each key by
 * its index in the options table and storing the value in a local var. It builds the result only
 * after the whole object is read, so required fields can be checked at that point. toJson writes
 * all fifteen keys back in the same fixed order, handing each value to a type-specific adapter
 * taken from the Moshi instance given to the constructor.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ActivityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityResponse>() {
  /**
   * The position of each name here is the index that fromJson's when-branches match on, so
   * inserting or reordering a key means renumbering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "public_title",
      "public_description", "num_points", "image", "category_id", "category_name", "activity_tags",
      "redirect_url", "segment", "is_locked_by_tier", "date_start", "date_end", "min_tier_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numPoints")

  private val listOfActivityTagAdapter: JsonAdapter<List<ActivityTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActivityTag::class.java),
      emptySet(), "tags")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "redirectUrl")

  private val nullableLoyaltySegmentAdapter: JsonAdapter<LoyaltySegment?> =
      moshi.adapter(LoyaltySegment::class.java, emptySet(), "segment")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "lockedByTier")

  /**
   * Int::class.javaObjectType selects the boxed Integer adapter, which accepts a JSON null as
   * Kotlin null; intAdapter above uses the primitive int type instead.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dateStart")

  /**
   * The capacity 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 16 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ActivityResponse").append(')') }

  override fun fromJson(reader: JsonReader): ActivityResponse {
    // Every field starts as null, so after the loop a null means the key never appeared; a key
    // that appears twice keeps its last value.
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
      when (reader.selectName(options)) {
        // A required field given an explicit JSON null fails here with unexpectedNull, which is a
        // different error from the missingProperty thrown later when the key is absent.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "public_title",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "public_description", reader)
        4 -> numPoints = intAdapter.fromJson(reader) ?: throw unexpectedNull("numPoints",
            "num_points", reader)
        5 -> image = stringAdapter.fromJson(reader) ?: throw unexpectedNull("image", "image",
            reader)
        6 -> categoryId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("categoryId",
            "category_id", reader)
        7 -> categoryName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("categoryName",
            "category_name", reader)
        8 -> tags = listOfActivityTagAdapter.fromJson(reader)
            ?: throw unexpectedNull("tags", "activity_tags", reader)
        // redirect_url, segment and the three date and tier keys are optional: null or absent both
        // leave the property null, e.g. "date_end": null gives dateEnd = null.
        9 -> redirectUrl = nullableStringAdapter.fromJson(reader)
        10 -> segment = nullableLoyaltySegmentAdapter.fromJson(reader)
        11 -> lockedByTier = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("lockedByTier",
            "is_locked_by_tier", reader)
        12 -> dateStart = nullableIntAdapter.fromJson(reader)
        13 -> dateEnd = nullableIntAdapter.fromJson(reader)
        14 -> minTierId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes only the unmatched key, so skipValue must follow to discard its
          // value, including a nested object or array, before hasNext is checked again.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before validation, so the missingProperty errors are raised
    // only once the full object has been read.
    reader.endObject()
    // Each required property absent from the input throws here; for example, JSON without "image"
    // fails with missingProperty naming both image and its JSON key.
    return ActivityResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        title = title ?: throw missingProperty("title", "public_title", reader),
        description = description ?: throw missingProperty("description", "public_description",
            reader),
        numPoints = numPoints ?: throw missingProperty("numPoints", "num_points", reader),
        image = image ?: throw missingProperty("image", "image", reader),
        categoryId = categoryId ?: throw missingProperty("categoryId", "category_id", reader),
        categoryName = categoryName ?: throw missingProperty("categoryName", "category_name",
            reader),
        tags = tags ?: throw missingProperty("tags", "activity_tags", reader),
        redirectUrl = redirectUrl,
        segment = segment,
        lockedByTier = lockedByTier ?: throw missingProperty("lockedByTier", "is_locked_by_tier",
            reader),
        dateStart = dateStart,
        dateEnd = dateEnd,
        minTierId = minTierId
    )
  }

  /**
   * A null value is refused outright; callers that may pass null need the nullSafe wrapper named
   * in the message.
   */
  override fun toJson(writer: JsonWriter, value_: ActivityResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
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
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("category_name")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("activity_tags")
    listOfActivityTagAdapter.toJson(writer, value_.tags)
    writer.name("redirect_url")
    // Whether a null redirectUrl, segment or date is written as JSON null or dropped together with
    // its key depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.redirectUrl)
    writer.name("segment")
    nullableLoyaltySegmentAdapter.toJson(writer, value_.segment)
    writer.name("is_locked_by_tier")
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
