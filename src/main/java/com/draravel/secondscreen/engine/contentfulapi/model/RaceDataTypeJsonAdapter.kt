/*
 * Reads and writes RaceDataType as a JSON object with Moshi, one JSON name per constructor
 * parameter. fromJson walks the object once, matching each name against a fixed options table and
 * storing its value in a local. It then checks the required fields and calls the primary
 * constructor. toJson writes the same ten names in a fixed order. Enum values go through Moshi's
 * built-in enum adapters, which map by Json name, so an unknown string fails here instead of
 * becoming UNKNOWN as it does in the CDA-entry constructor.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.Units
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RaceDataTypeJsonAdapter(moshi: Moshi): JsonAdapter<RaceDataType>() {
  /**
   * The position of each name in this list is the branch number that selectName returns in
   * fromJson, so reordering this list requires reordering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentfulId", "contentfulType", "name", "shortName", "numberOfDecimalPlaces", "unitOptions", "description", "shortDescription", "descriptionVideoYouTubeId", "dataKey")

  /**
   * This single adapter serves all six non-null String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentfulId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "numberOfDecimalPlaces")

  /**
   * Used for unitOptions, the only list field. A JSON null or an absent name both leave the
   * property null.
   */
  private val nullableListOfUnitsAdapter: JsonAdapter<List<Units>?> =
      moshi.adapter<List<Units>?>(Types.newParameterizedType(List::class.java, Units::class.java),
      emptySet(), "unitOptions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "descriptionVideoYouTubeId")

  private val dataKeyAdapter: JsonAdapter<DataKey> = moshi.adapter(DataKey::class.java, emptySet(),
      "dataKey")

  /**
   * The capacity 34 is the exact length of "GeneratedJsonAdapter(RaceDataType)": 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RaceDataType").append(')')
  }

  override fun fromJson(reader: JsonReader): RaceDataType {
    var contentfulId: String? = null
    var name: String? = null
    var shortName: String? = null
    var numberOfDecimalPlaces: Int? = null
    var unitOptions: List<Units>? = null
    var description: String? = null
    var shortDescription: String? = null
    var descriptionVideoYouTubeId: String? = null
    var dataKey: DataKey? = null
    var contentfulType: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options. For a required field, an explicit JSON
      // null throws unexpectedNull immediately, while a name that never appears is caught after
      // endObject by missingProperty. If a name repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> contentfulId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contentfulId", "contentfulId", reader)
        1 -> contentfulType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contentfulType", "contentfulType", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
            "shortName", reader)
        4 -> numberOfDecimalPlaces = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberOfDecimalPlaces", "numberOfDecimalPlaces", reader)
        // unitOptions and descriptionVideoYouTubeId accept null and may be absent, so they skip
        // both the null check and the missing-property check.
        5 -> unitOptions = nullableListOfUnitsAdapter.fromJson(reader)
        6 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        7 -> shortDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "shortDescription", "shortDescription", reader)
        8 -> descriptionVideoYouTubeId = nullableStringAdapter.fromJson(reader)
        9 -> dataKey = dataKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataKey",
            "dataKey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required local is checked here, so an object that lacks, for example, dataKey throws
    // missingProperty naming that field instead of constructing a partial object.
    return RaceDataType(
        contentfulId = contentfulId ?: throw Util.missingProperty("contentfulId", "contentfulId",
            reader),
        contentfulType = contentfulType ?: throw Util.missingProperty("contentfulType",
            "contentfulType", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
        numberOfDecimalPlaces = numberOfDecimalPlaces ?: throw
        Util.missingProperty("numberOfDecimalPlaces", "numberOfDecimalPlaces", reader),
        unitOptions = unitOptions,
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        shortDescription = shortDescription ?: throw Util.missingProperty("shortDescription",
            "shortDescription", reader),
        descriptionVideoYouTubeId = descriptionVideoYouTubeId,
        dataKey = dataKey ?: throw Util.missingProperty("dataKey", "dataKey", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RaceDataType?) {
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
    writer.name("shortName")
    stringAdapter.toJson(writer, value_.shortName)
    writer.name("numberOfDecimalPlaces")
    intAdapter.toJson(writer, value_.numberOfDecimalPlaces)
    // unitOptions and descriptionVideoYouTubeId may be null. Whether the name is kept alongside a
    // null value depends on the writer's serializeNulls setting.
    writer.name("unitOptions")
    nullableListOfUnitsAdapter.toJson(writer, value_.unitOptions)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("shortDescription")
    stringAdapter.toJson(writer, value_.shortDescription)
    writer.name("descriptionVideoYouTubeId")
    nullableStringAdapter.toJson(writer, value_.descriptionVideoYouTubeId)
    writer.name("dataKey")
    dataKeyAdapter.toJson(writer, value_.dataKey)
    writer.endObject()
  }
}
