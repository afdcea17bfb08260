/*
 * Converts a RewardsHistoryResponse to and from a JSON object with two required keys,
 * "redemptions" and "paging". Each value is decoded by a delegate fetched from Moshi at
 * construction and held in a local until the object closes. It is then passed to the constructor.
 * A key present as null fails inside the loop with unexpectedNull, an absent key fails afterwards
 * with missingProperty, and any other key is skipped.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

class RewardsHistoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RewardsHistoryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("redemptions", "paging")

  /**
   * Types.newParameterizedType builds the List<RewardHistoryResponse> type, so Moshi returns a
   * list adapter that decodes each array element with the RewardHistoryResponse adapter. An empty
   * array gives an empty list, not an error.
   */
  private val listOfRewardHistoryResponseAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse>> = moshi.adapter(
        Types.newParameterizedType(kotlin.collections.List::class.java,
            com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse::class.java),
        kotlin.collections.emptySet(),
        "redemptions"
    )

  private val pagingDataAdapter: com.squareup.moshi.JsonAdapter<com.draravel.secondscreen.engine.loyaltyapi.PagingData> = moshi.adapter(
        com.draravel.secondscreen.engine.loyaltyapi.PagingData::class.java,
        kotlin.collections.emptySet(),
        "paging"
    )

  override fun fromJson(reader: JsonReader): RewardsHistoryResponse {
    reader.beginObject()
    var redemptions: kotlin.collections.List<com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse>?
        = null
    var paging: com.draravel.secondscreen.engine.loyaltyapi.PagingData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> redemptions = listOfRewardHistoryResponseAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("redemptions", "redemptions", reader)
        // The key read here is "paging", matching the data class, which has no @Json rename;
        // RewardsResponse reads its paging data from "paging_data" instead.
        1 -> paging = pagingDataAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("paging", "paging",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RewardsHistoryResponse(
        redemptions = redemptions ?: throw JsonUtil.missingProperty("redemptions", "redemptions", reader),
        paging = paging ?: throw JsonUtil.missingProperty("paging", "paging", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: RewardsHistoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redemptions")
    listOfRewardHistoryResponseAdapter.toJson(writer, value_.redemptions)
    writer.name("paging")
    pagingDataAdapter.toJson(writer, value_.paging)
    writer.endObject()
  }

  /**
   * Capacity 44 equals 21 + 22 + 1, the exact length of the returned text.
   */
  override fun toString(): kotlin.String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RewardsHistoryResponse").append(')')
  }
}
