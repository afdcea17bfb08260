/*
 * Converts RaceStatusState to and from a nine-key JSON object, handing each value to one of five
 * adapters taken from the given Moshi instance. Fields of the same type share one adapter. Reading
 * matches keys by index through an options table, skips unknown keys, and passes the nine locals
 * to the constructor, with null for any absent key. Writing emits all nine keys in a fixed order.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

@Suppress("DEPRECATION")
class RaceStatusStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RaceStatusState>() {

  /**
   * A name's position here is the index selectName returns, and it must match its branch in
   * fromJson. For example, "status" is index 7. A new field needs both an entry here and a branch
   * there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raceStartTime", "raceId",
      "windDirection", "windSpeed", "seaLevel", "numberOfBoats", "raceType", "status",
      "numberOfLegs")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
      emptySet(), "raceStartTime")

  /**
   * Shared by raceId, numberOfBoats and numberOfLegs, although it is created with raceId's name.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "raceId")

  /**
   * Shared by windDirection, windSpeed and seaLevel, although it is created with windDirection's
   * name.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "windDirection")

  private val nullableRaceTypeAdapter: JsonAdapter<RaceType?> = moshi.adapter(RaceType::class.java,
      emptySet(), "raceType")

  private val nullableRaceStatusAdapter: JsonAdapter<RaceStatus?> = moshi.adapter(RaceStatus::class.java,
      emptySet(), "status")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RaceStatusState").append(')') }

  override fun fromJson(reader: JsonReader): RaceStatusState = reader.run {
    beginObject()
    var raceStartTime: Date? = null
    var raceId: Int? = null
    var windDirection: Double? = null
    var windSpeed: Double? = null
    var seaLevel: Double? = null
    var numberOfBoats: Int? = null
    var raceType: RaceType? = null
    var status: RaceStatus? = null
    var numberOfLegs: Int? = null
    while (hasNext()) {
      // If a key appears more than once, the later value overwrites the earlier one in its local.
      when (selectName(options)) {
        0 -> raceStartTime = nullableDateAdapter.fromJson(reader)
        1 -> raceId = nullableIntAdapter.fromJson(reader)
        2 -> windDirection = nullableDoubleAdapter.fromJson(reader)
        3 -> windSpeed = nullableDoubleAdapter.fromJson(reader)
        4 -> seaLevel = nullableDoubleAdapter.fromJson(reader)
        5 -> numberOfBoats = nullableIntAdapter.fromJson(reader)
        6 -> raceType = nullableRaceTypeAdapter.fromJson(reader)
        7 -> status = nullableRaceStatusAdapter.fromJson(reader)
        8 -> numberOfLegs = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          // Consuming both the name and the value leaves the reader at the next key, so hasNext
          // and selectName stay aligned.
          skipValue()
        }
      }
    }
    // Every constructor parameter is nullable, so no key is required and an empty object yields
    // all nulls.
    endObject()
    RaceStatusState(
        raceStartTime = raceStartTime,
        raceId = raceId,
        windDirection = windDirection,
        windSpeed = windSpeed,
        seaLevel = seaLevel,
        numberOfBoats = numberOfBoats,
        raceType = raceType,
        status = status,
        numberOfLegs = numberOfLegs
    )
  }

  override fun toJson(writer: JsonWriter, value_: RaceStatusState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      // The output order is fixed here, whatever order the input had. Null fields still go through
      // their adapters.
      beginObject()
      name("raceStartTime")
      nullableDateAdapter.toJson(this, value_.raceStartTime)
      name("raceId")
      nullableIntAdapter.toJson(this, value_.raceId)
      name("windDirection")
      nullableDoubleAdapter.toJson(this, value_.windDirection)
      name("windSpeed")
      nullableDoubleAdapter.toJson(this, value_.windSpeed)
      name("seaLevel")
      nullableDoubleAdapter.toJson(this, value_.seaLevel)
      name("numberOfBoats")
      nullableIntAdapter.toJson(this, value_.numberOfBoats)
      name("raceType")
      nullableRaceTypeAdapter.toJson(this, value_.raceType)
      name("status")
      nullableRaceStatusAdapter.toJson(this, value_.status)
      name("numberOfLegs")
      nullableIntAdapter.toJson(this, value_.numberOfLegs)
      endObject()
    }
  }

}
