/*
 * Converts RaceData to and from a JSON object with the keys raceStatus and boatStatuses, handing
 * each value to an adapter taken from the given Moshi instance. Reading matches keys by index
 * through a prebuilt options table and skips unknown keys. Writing emits both keys in a fixed
 * order.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
class RaceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RaceData>() {

  /**
   * The position of each name here is the index selectName returns in fromJson, so 0 must stay
   * raceStatus and 1 boatStatuses to match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raceStatus", "boatStatuses")

  private val nullableRaceStatusStateAdapter: JsonAdapter<RaceStatusState?> =
      moshi.adapter(RaceStatusState::class.java, emptySet(), "raceStatus")

  private val nullableListOfBoatStatusStateAdapter: JsonAdapter<List<BoatStatusState>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BoatStatusState::class.java),
      emptySet(), "boatStatuses")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("RaceData").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RaceData = reader.run {
    beginObject()
    var raceStatus: RaceStatusState? = null
    // Both locals start null, so a key missing from the input leaves that RaceData field null, and
    // a repeated key keeps its last value.
    var boatStatuses: List<BoatStatusState>? = null
    while (hasNext()) {
      when (selectName(options)) {
        0 -> raceStatus = nullableRaceStatusStateAdapter.fromJson(reader)
        1 -> boatStatuses = nullableListOfBoatStatusStateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          // The value must be consumed along with the name, or the next loop pass would read that
          // value where a name is expected.
          skipValue()
        }
      }
    }
    endObject()
    RaceData(
        raceStatus = raceStatus,
        boatStatuses = boatStatuses
    )
  }

  override fun toJson(writer: JsonWriter, value_: RaceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("raceStatus")
      nullableRaceStatusStateAdapter.toJson(this, value_.raceStatus)
      name("boatStatuses")
      nullableListOfBoatStatusStateAdapter.toJson(this, value_.boatStatuses)
      endObject()
    }
  }

}
