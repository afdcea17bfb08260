/*
 * Converts Leaderboard objects to and from JSON objects with Moshi. The constructor takes one
 * delegate adapter per field type from the given Moshi instance. fromJson collects fields in any
 * key order into locals and builds the object once the closing brace is read, and toJson writes
 * every field back under the same keys.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class LeaderboardJsonAdapter(moshi: Moshi) : JsonAdapter<Leaderboard>() {
  /**
   * The position of each name here is the index selectName returns, so appSponsor maps to case 4;
   * reordering these names means renumbering the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("contentfulId", "contentfulType", "name", "items", "appSponsor",
      "appNavHeading")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "contentfulId")

  /**
   * Lists of rows and the sponsor are decoded by whatever adapters Moshi holds for LeaderboardRow
   * and Partner.
   */
  private val nullableListOfLeaderboardRowAdapter: JsonAdapter<List<LeaderboardRow>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LeaderboardRow::class.java),
      emptySet(), "items")

  private val nullablePartnerAdapter: JsonAdapter<Partner?> = moshi.adapter(Partner::class.java,
      emptySet(), "sponsor")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "navHeading")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Leaderboard").append(')') }

  override fun fromJson(reader: JsonReader): Leaderboard {
    var contentfulId: String? = null
    var contentfulType: String? = null
    var name: String? = null
    var items: List<LeaderboardRow>? = null
    var sponsor: Partner? = null
    var navHeading: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once, while an absent key fails only
        // after the object ends; a repeated key keeps its last value.
        0 -> contentfulId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentfulId",
            "contentfulId", reader)
        1 -> contentfulType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentfulType",
            "contentfulType", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> items = nullableListOfLeaderboardRowAdapter.fromJson(reader)
        4 -> sponsor = nullablePartnerAdapter.fromJson(reader)
        5 -> navHeading = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"Cup"} without contentfulId throws a missing-property error naming
    // contentfulId, because contentfulId is checked before contentfulType and name.
    return Leaderboard(
        contentfulId = contentfulId ?: throw Util.missingProperty("contentfulId", "contentfulId",
            reader),
        contentfulType = contentfulType ?: throw Util.missingProperty("contentfulType",
            "contentfulType", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        items = items,
        sponsor = sponsor,
        navHeading = navHeading
    )
  }

  override fun toJson(writer: JsonWriter, value_: Leaderboard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentfulId")
    stringAdapter.toJson(writer, value_.contentfulId)
    writer.name("contentfulType")
    stringAdapter.toJson(writer, value_.contentfulType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // Nullable fields are still named here; a null value is left to the writer, whose
    // serializeNulls setting decides whether the key appears.
    writer.name("items")
    nullableListOfLeaderboardRowAdapter.toJson(writer, value_.items)
    writer.name("appSponsor")
    nullablePartnerAdapter.toJson(writer, value_.sponsor)
    writer.name("appNavHeading")
    nullableStringAdapter.toJson(writer, value_.navHeading)
    writer.endObject()
  }
}
