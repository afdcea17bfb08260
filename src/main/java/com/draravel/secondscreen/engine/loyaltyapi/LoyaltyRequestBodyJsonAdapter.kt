/*
 * Reads and writes LoyaltyRequestBody as a two-key JSON object. fromJson accepts the keys in any
 * order, skips unknown ones and requires both values as non-null strings, throwing if either is
 * null or absent. toJson writes client_id, then client_secret.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class LoyaltyRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyRequestBody>() {
  /**
   * Index 0 is client_id and index 1 is client_secret, and the when branches below rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "client_secret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  override fun toString(): String = "GeneratedJsonAdapter(" + "LoyaltyRequestBody" + ")"

  override fun fromJson(reader: JsonReader): LoyaltyRequestBody {
    var clientId: String? = null
    var clientSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
            clientId = stringAdapter.fromJson(reader)
            if (clientId == null) {
              throw Util.unexpectedNull("clientId", "client_id", reader)
            }
        }
        1 -> {
            // A repeated key overwrites the earlier value; only a JSON null throws here.
            clientSecret = stringAdapter.fromJson(reader)
            if (clientSecret == null) {
              throw Util.unexpectedNull("clientSecret", "client_secret", reader)
            }
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject, so an absent client_id is reported before an absent
    // client_secret.
    return LoyaltyRequestBody(
        clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("client_secret")
    stringAdapter.toJson(writer, value_.clientSecret)
    writer.endObject()
  }
}
