/*
 * Converts BoatStatusState to and from a flat JSON object of 47 optional properties. Construction
 * looks up one delegate adapter per value type from the given Moshi instance. fromJson matches
 * each key against a prebuilt name table, hands the value to the delegate for that property's
 * type, and builds the result once the object closes. toJson walks the same 47 names in the same
 * order. Every property is nullable on both sides, so neither direction checks for required keys,
 * and the only state kept between calls is the set of delegates fixed at construction.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.racedata3.YachtLEDColorSet as YachtLEDSimpleColorContainer
import app.racedata3.YachtLEDStateSet as YachtLEDStateContainer

/**
 * The Moshi instance is a plain constructor parameter, not a property, so it is used only to look
 * up delegates and is not kept afterwards; each delegate is resolved once per adapter instance,
 * not once per call.
 */
@OptIn(ExperimentalStdlibApi::class)
public class BoatStatusStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoatStatusState>() {
  /**
   * A name's position in this list is the number selectName returns, so the when branches in
   * fromJson depend on this exact order: boatId is 0, leg is 15 and distanceToMark is 46.
   * Inserting or reordering a name here without renumbering those branches sends values into the
   * wrong properties. The table is built once and reused for every read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("boatId", "latitude", "longitude", "altitude", "positionStdev", "numSatellites", "heading", "pitch", "roll", "headingStdev", "rudderAngle", "portAccumPressure", "stbdAccumPressure", "appendageAccumPressure", "foilingHeight", "leg", "numPenalties", "boatSpeed", "boatDirection", "coG", "markerDirection", "velocityMadeGood", "soG", "trueWindDirection", "trueWindSpeed", "apparentWindAngle", "apparentWindSpeed", "trueWindAngle",
      "estimatedTimeNextMarkMs", "estimatedTimeFinishMs", "legType", "ledColors", "gpsModes", "imuStatus", "boatStatus", "ledState", "courseLimitDistance", "markLimitDistance", "action", "incidentId", "countryCode", "rideTime", "distanceOnCourse", "distanceToLeader", "rank", "valid",
      "distanceToMark")

  /**
   * Uses the boxed Integer type so that a missing value can be held as null. This one adapter
   * serves all eight Int properties; the name passed is only the first of them, and Moshi uses it
   * when reporting a failed lookup.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "boatId")

  /**
   * Shared by all 28 Double properties, from latitude through distanceToMark; as with the Int
   * adapter, the name argument only identifies the first property that uses it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  /**
   * Used only for the two millisecond estimates, estimatedTimeNextMarkMs and
   * estimatedTimeFinishMs, which are read as whole numbers rather than as doubles.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "estimatedTimeNextMarkMs")

  private val nullableLegTypeAdapter: JsonAdapter<LegType?> = moshi.adapter(LegType::class.java,
      emptySet(), "legType")

  /**
   * Declared with the import alias; the lookup is for the aliased imported class itself, using
   * whatever adapter the Moshi instance has for it.
   */
  private val nullableYachtLEDSimpleColorContainerAdapter:
      JsonAdapter<YachtLEDSimpleColorContainer?> = moshi.adapter(YachtLEDSimpleColorContainer::class.java,
      emptySet(), "ledColors")

  /**
   * The key gpsModes holds a single GpsMode value, not an array.
   */
  private val nullableGpsModeAdapter: JsonAdapter<GpsMode?> = moshi.adapter(GpsMode::class.java,
      emptySet(), "gpsModes")

  private val nullableImuStatusValueAdapter: JsonAdapter<ImuStatusValue?> = moshi.adapter(ImuStatusValue::class.java,
      emptySet(), "imuStatus")

  private val nullableBoatStatusAdapter: JsonAdapter<BoatStatus?> = moshi.adapter(BoatStatus::class.java,
      emptySet(), "boatStatus")

  /**
   * Like the color adapter, this is looked up for the aliased imported class.
   */
  private val nullableYachtLEDStateContainerAdapter:
      JsonAdapter<YachtLEDStateContainer?> = moshi.adapter(YachtLEDStateContainer::class.java,
      emptySet(), "ledState")

  private val nullableYachtActionAdapter: JsonAdapter<YachtAction?> = moshi.adapter(YachtAction::class.java,
      emptySet(), "action")

  /**
   * countryCode is the only String property.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  /**
   * Reads valid as a BoatValid constant, not as a boolean.
   */
  private val nullableBoatValidAdapter: JsonAdapter<BoatValid?> = moshi.adapter(BoatValid::class.java,
      emptySet(), "valid")

  /**
   * The capacity of 37 is the exact length of the result: "GeneratedJsonAdapter(" is 21
   * characters, "BoatStatusState" is 15 and the closing parenthesis is 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BoatStatusState").append(')') }

  /**
   * Reads one JSON object into a BoatStatusState and accepts keys in any order. A key absent from
   * the object leaves its property null, so an empty object {} yields an instance with all 47
   * properties null.
   */
  public override fun fromJson(reader: JsonReader): BoatStatusState {
    // Each property gets a local that starts at null; the loop below overwrites only those whose
    // key appears.
    var boatId: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    var positionStdev: Double? = null
    var numSatellites: Int? = null
    var heading: Double? = null
    var pitch: Double? = null
    var roll: Double? = null
    var headingStdev: Double? = null
    var rudderAngle: Double? = null
    var portAccumPressure: Double? = null
    var stbdAccumPressure: Double? = null
    var appendageAccumPressure: Double? = null
    var foilingHeight: Double? = null
    var leg: Int? = null
    var numPenalties: Int? = null
    var boatSpeed: Double? = null
    var boatDirection: Double? = null
    var coG: Double? = null
    var markerDirection: Double? = null
    var velocityMadeGood: Double? = null
    var soG: Double? = null
    var trueWindDirection: Double? = null
    var trueWindSpeed: Double? = null
    var apparentWindAngle: Double? = null
    var apparentWindSpeed: Double? = null
    var trueWindAngle: Double? = null
    var estimatedTimeNextMarkMs: Long? = null
    var estimatedTimeFinishMs: Long? = null
    var legType: LegType? = null
    var ledColors: YachtLEDSimpleColorContainer? = null
    var gpsModes: GpsMode? = null
    var imuStatus: ImuStatusValue? = null
    var boatStatus: BoatStatus? = null
    var ledState: YachtLEDStateContainer? = null
    var courseLimitDistance: Int? = null
    var markLimitDistance: Int? = null
    var action: YachtAction? = null
    var incidentId: Int? = null
    var countryCode: String? = null
    var rideTime: Double? = null
    var distanceOnCourse: Double? = null
    var distanceToLeader: Double? = null
    var rank: Int? = null
    var valid: BoatValid? = null
    var distanceToMark: Double? = null
    // Moshi's reader fails here if the next token does not start an object, so a top-level array
    // or scalar is rejected before any property is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matching key and returns its position in options; for example, the
      // key "rank" gives 44. For a key not in the list it returns -1 and leaves the name unread.
      when (reader.selectName(options)) {
        // A key that appears more than once in the same object is read each time, and the last
        // value assigned wins.
        0 -> boatId = nullableIntAdapter.fromJson(reader)
        1 -> latitude = nullableDoubleAdapter.fromJson(reader)
        2 -> longitude = nullableDoubleAdapter.fromJson(reader)
        3 -> altitude = nullableDoubleAdapter.fromJson(reader)
        4 -> positionStdev = nullableDoubleAdapter.fromJson(reader)
        5 -> numSatellites = nullableIntAdapter.fromJson(reader)
        6 -> heading = nullableDoubleAdapter.fromJson(reader)
        7 -> pitch = nullableDoubleAdapter.fromJson(reader)
        8 -> roll = nullableDoubleAdapter.fromJson(reader)
        9 -> headingStdev = nullableDoubleAdapter.fromJson(reader)
        10 -> rudderAngle = nullableDoubleAdapter.fromJson(reader)
        11 -> portAccumPressure = nullableDoubleAdapter.fromJson(reader)
        12 -> stbdAccumPressure = nullableDoubleAdapter.fromJson(reader)
        13 -> appendageAccumPressure = nullableDoubleAdapter.fromJson(reader)
        14 -> foilingHeight = nullableDoubleAdapter.fromJson(reader)
        15 -> leg = nullableIntAdapter.fromJson(reader)
        16 -> numPenalties = nullableIntAdapter.fromJson(reader)
        17 -> boatSpeed = nullableDoubleAdapter.fromJson(reader)
        18 -> boatDirection = nullableDoubleAdapter.fromJson(reader)
        19 -> coG = nullableDoubleAdapter.fromJson(reader)
        20 -> markerDirection = nullableDoubleAdapter.fromJson(reader)
        21 -> velocityMadeGood = nullableDoubleAdapter.fromJson(reader)
        22 -> soG = nullableDoubleAdapter.fromJson(reader)
        23 -> trueWindDirection = nullableDoubleAdapter.fromJson(reader)
        24 -> trueWindSpeed = nullableDoubleAdapter.fromJson(reader)
        25 -> apparentWindAngle = nullableDoubleAdapter.fromJson(reader)
        26 -> apparentWindSpeed = nullableDoubleAdapter.fromJson(reader)
        27 -> trueWindAngle = nullableDoubleAdapter.fromJson(reader)
        28 -> estimatedTimeNextMarkMs = nullableLongAdapter.fromJson(reader)
        29 -> estimatedTimeFinishMs = nullableLongAdapter.fromJson(reader)
        // Enum, LED container and action values are read by their own delegates, so a value a
        // delegate rejects fails the whole read instead of being skipped like an unknown key.
        30 -> legType = nullableLegTypeAdapter.fromJson(reader)
        31 -> ledColors = nullableYachtLEDSimpleColorContainerAdapter.fromJson(reader)
        32 -> gpsModes = nullableGpsModeAdapter.fromJson(reader)
        33 -> imuStatus = nullableImuStatusValueAdapter.fromJson(reader)
        34 -> boatStatus = nullableBoatStatusAdapter.fromJson(reader)
        35 -> ledState = nullableYachtLEDStateContainerAdapter.fromJson(reader)
        36 -> courseLimitDistance = nullableIntAdapter.fromJson(reader)
        37 -> markLimitDistance = nullableIntAdapter.fromJson(reader)
        38 -> action = nullableYachtActionAdapter.fromJson(reader)
        39 -> incidentId = nullableIntAdapter.fromJson(reader)
        40 -> countryCode = nullableStringAdapter.fromJson(reader)
        41 -> rideTime = nullableDoubleAdapter.fromJson(reader)
        42 -> distanceOnCourse = nullableDoubleAdapter.fromJson(reader)
        43 -> distanceToLeader = nullableDoubleAdapter.fromJson(reader)
        44 -> rank = nullableIntAdapter.fromJson(reader)
        45 -> valid = nullableBoatValidAdapter.fromJson(reader)
        46 -> distanceToMark = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed. skipName discards the unmatched key, and skipValue discards the
          // whole value after it, including any nested object or array, so that the next
          // selectName starts at a key again.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. The loop exits only when hasNext finds no more properties, so
    // this confirms that the object ends here.
    reader.endObject()
    // Every constructor parameter receives the value exactly as read, with no defaults and no
    // required-field check, because each property is nullable.
    return BoatStatusState(
        boatId = boatId,
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
        positionStdev = positionStdev,
        numSatellites = numSatellites,
        heading = heading,
        pitch = pitch,
        roll = roll,
        headingStdev = headingStdev,
        rudderAngle = rudderAngle,
        portAccumPressure = portAccumPressure,
        stbdAccumPressure = stbdAccumPressure,
        appendageAccumPressure = appendageAccumPressure,
        foilingHeight = foilingHeight,
        leg = leg,
        numPenalties = numPenalties,
        boatSpeed = boatSpeed,
        boatDirection = boatDirection,
        coG = coG,
        markerDirection = markerDirection,
        velocityMadeGood = velocityMadeGood,
        soG = soG,
        trueWindDirection = trueWindDirection,
        trueWindSpeed = trueWindSpeed,
        apparentWindAngle = apparentWindAngle,
        apparentWindSpeed = apparentWindSpeed,
        trueWindAngle = trueWindAngle,
        estimatedTimeNextMarkMs = estimatedTimeNextMarkMs,
        estimatedTimeFinishMs = estimatedTimeFinishMs,
        legType = legType,
        ledColors = ledColors,
        gpsModes = gpsModes,
        imuStatus = imuStatus,
        boatStatus = boatStatus,
        ledState = ledState,
        courseLimitDistance = courseLimitDistance,
        markLimitDistance = markLimitDistance,
        action = action,
        incidentId = incidentId,
        countryCode = countryCode,
        rideTime = rideTime,
        distanceOnCourse = distanceOnCourse,
        distanceToLeader = distanceToLeader,
        rank = rank,
        valid = valid,
        distanceToMark = distanceToMark
    )
  }

  /**
   * Writes all 47 properties under the same keys that fromJson accepts, in the same order as
   * options, so output from this method can be read back by fromJson.
   */
  public override fun toJson(writer: JsonWriter, value_: BoatStatusState?): Unit {
    if (value_ == null) {
      // A null top-level value is refused rather than written as JSON null; a caller that may pass
      // null must use the nullSafe() wrapper named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each writer.name call must be followed by exactly one value, which the delegate supplies.
    // Null properties are still handed to their delegate here rather than skipped.
    writer.beginObject()
    writer.name("boatId")
    nullableIntAdapter.toJson(writer, value_.boatId)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("altitude")
    nullableDoubleAdapter.toJson(writer, value_.altitude)
    writer.name("positionStdev")
    nullableDoubleAdapter.toJson(writer, value_.positionStdev)
    writer.name("numSatellites")
    nullableIntAdapter.toJson(writer, value_.numSatellites)
    writer.name("heading")
    nullableDoubleAdapter.toJson(writer, value_.heading)
    writer.name("pitch")
    nullableDoubleAdapter.toJson(writer, value_.pitch)
    writer.name("roll")
    nullableDoubleAdapter.toJson(writer, value_.roll)
    writer.name("headingStdev")
    nullableDoubleAdapter.toJson(writer, value_.headingStdev)
    writer.name("rudderAngle")
    nullableDoubleAdapter.toJson(writer, value_.rudderAngle)
    writer.name("portAccumPressure")
    nullableDoubleAdapter.toJson(writer, value_.portAccumPressure)
    writer.name("stbdAccumPressure")
    nullableDoubleAdapter.toJson(writer, value_.stbdAccumPressure)
    writer.name("appendageAccumPressure")
    nullableDoubleAdapter.toJson(writer, value_.appendageAccumPressure)
    writer.name("foilingHeight")
    nullableDoubleAdapter.toJson(writer, value_.foilingHeight)
    writer.name("leg")
    nullableIntAdapter.toJson(writer, value_.leg)
    writer.name("numPenalties")
    nullableIntAdapter.toJson(writer, value_.numPenalties)
    writer.name("boatSpeed")
    nullableDoubleAdapter.toJson(writer, value_.boatSpeed)
    writer.name("boatDirection")
    nullableDoubleAdapter.toJson(writer, value_.boatDirection)
    writer.name("coG")
    nullableDoubleAdapter.toJson(writer, value_.coG)
    writer.name("markerDirection")
    nullableDoubleAdapter.toJson(writer, value_.markerDirection)
    writer.name("velocityMadeGood")
    nullableDoubleAdapter.toJson(writer, value_.velocityMadeGood)
    writer.name("soG")
    nullableDoubleAdapter.toJson(writer, value_.soG)
    writer.name("trueWindDirection")
    nullableDoubleAdapter.toJson(writer, value_.trueWindDirection)
    writer.name("trueWindSpeed")
    nullableDoubleAdapter.toJson(writer, value_.trueWindSpeed)
    writer.name("apparentWindAngle")
    nullableDoubleAdapter.toJson(writer, value_.apparentWindAngle)
    writer.name("apparentWindSpeed")
    nullableDoubleAdapter.toJson(writer, value_.apparentWindSpeed)
    writer.name("trueWindAngle")
    nullableDoubleAdapter.toJson(writer, value_.trueWindAngle)
    writer.name("estimatedTimeNextMarkMs")
    nullableLongAdapter.toJson(writer, value_.estimatedTimeNextMarkMs)
    writer.name("estimatedTimeFinishMs")
    nullableLongAdapter.toJson(writer, value_.estimatedTimeFinishMs)
    writer.name("legType")
    // Enum properties go through their delegates, so the text written for each constant is
    // whatever that delegate produces, which matches what it accepts when reading.
    nullableLegTypeAdapter.toJson(writer, value_.legType)
    writer.name("ledColors")
    nullableYachtLEDSimpleColorContainerAdapter.toJson(writer, value_.ledColors)
    writer.name("gpsModes")
    nullableGpsModeAdapter.toJson(writer, value_.gpsModes)
    writer.name("imuStatus")
    nullableImuStatusValueAdapter.toJson(writer, value_.imuStatus)
    writer.name("boatStatus")
    nullableBoatStatusAdapter.toJson(writer, value_.boatStatus)
    writer.name("ledState")
    nullableYachtLEDStateContainerAdapter.toJson(writer, value_.ledState)
    writer.name("courseLimitDistance")
    nullableIntAdapter.toJson(writer, value_.courseLimitDistance)
    writer.name("markLimitDistance")
    nullableIntAdapter.toJson(writer, value_.markLimitDistance)
    writer.name("action")
    nullableYachtActionAdapter.toJson(writer, value_.action)
    writer.name("incidentId")
    nullableIntAdapter.toJson(writer, value_.incidentId)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("rideTime")
    nullableDoubleAdapter.toJson(writer, value_.rideTime)
    writer.name("distanceOnCourse")
    nullableDoubleAdapter.toJson(writer, value_.distanceOnCourse)
    writer.name("distanceToLeader")
    nullableDoubleAdapter.toJson(writer, value_.distanceToLeader)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("valid")
    nullableBoatValidAdapter.toJson(writer, value_.valid)
    writer.name("distanceToMark")
    nullableDoubleAdapter.toJson(writer, value_.distanceToMark)
    // Closes the object opened at the start. The writer's nesting stays balanced only if every
    // delegate above wrote exactly one value.
    writer.endObject()
  }
}
