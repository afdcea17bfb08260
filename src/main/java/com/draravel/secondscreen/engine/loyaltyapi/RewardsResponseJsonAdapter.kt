/*
 * Converts RewardsResponse to and from a JSON object with the keys rewards and paging_data. The
 * list and the paging object go to adapters taken from the Moshi instance at construction. Reading
 * loops over the object's names, keeps recognised values in locals and skips everything else. The
 * result is built only after the object is closed, and both fields are required.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RewardsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RewardsResponse>() {
  /**
   * selectName returns a position in this table, so 0 must stay rewards and 1 must stay
   * paging_data to match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rewards", "paging_data")
  private val listOfRewardResponseAdapter: JsonAdapter<List<RewardResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RewardResponse::class.java),
      emptySet(), "rewards")
  private val pagingDataAdapter: JsonAdapter<PagingData> = moshi.adapter(PagingData::class.java,
      emptySet(), "paging")

  override fun fromJson(reader: JsonReader): RewardsResponse {
    var rewards: List<RewardResponse>? = null
    var paging: PagingData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, and a repeated key simply overwrites the earlier
        // value.
        0 -> rewards = listOfRewardResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rewards", "rewards", reader)
        1 -> paging = pagingDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging",
            "paging_data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported separately from explicit nulls; for example, an object with only
    // rewards fails here on paging_data.
    return RewardsResponse(
        rewards = rewards ?: throw Util.missingProperty("rewards", "rewards", reader),
        paging = paging ?: throw Util.missingProperty("paging", "paging_data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RewardsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rewards")
    listOfRewardResponseAdapter.toJson(writer, value_.rewards)
    writer.name("paging_data")
    pagingDataAdapter.toJson(writer, value_.paging)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RewardsResponse").append(')') }
}
