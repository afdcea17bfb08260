/*
 * Reads and writes LoyaltyProfileResponse as a JSON object of nine keys. fromJson walks the object
 * once and matches each key through options to fill a nullable local. It hands nested tier_info
 * and segments values to the adapters Moshi supplies for TierInfo and List<LoyaltySegment>, then
 * builds the response after endObject. Every field but segments is required: an explicit null
 * fails at once, and an absent key fails at construction. toJson emits the same nine keys in
 * declaration order and refuses a null response.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class LoyaltyProfileResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoyaltyProfileResponse>() {
  /**
   * selectName returns indexes 0 to 8 in this order, and the when branches in fromJson are
   * numbered to match. A new key therefore needs both an entry here and a branch with its index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name",
      "email_address", "date_of_birth", "redeemable_points", "tier_info", "fan_level",
      "total_points", "segments")

  /**
   * One string adapter serves all five text fields: both names, email, date of birth and fan
   * level.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * This primitive int adapter is shared by redeemable_points and total_points, and both keys are
   * required.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "redeemablePoints")

  private val tierInfoAdapter: JsonAdapter<TierInfo> = moshi.adapter(TierInfo::class.java,
      emptySet(), "tierInfo")

  /**
   * Types.newParameterizedType builds the runtime type List<LoyaltySegment>, so Moshi returns a
   * list adapter that reads each element with the LoyaltySegment adapter. The nullable type allows
   * segments to be null.
   */
  private val nullableListOfLoyaltySegmentAdapter: JsonAdapter<List<LoyaltySegment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LoyaltySegment::class.java),
      emptySet(), "segments")

  override fun toString(): String = "GeneratedJsonAdapter(" + "LoyaltyProfileResponse" + ")"

  override fun fromJson(reader: JsonReader): LoyaltyProfileResponse {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var dateOfBirth: String? = null
    var redeemablePoints: Int? = null
    var tierInfo: TierInfo? = null
    var fanLevel: String? = null
    var totalPoints: Int? = null
    var segments: List<LoyaltySegment>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Matching is by index. -1 marks a name not in options, and its value is skipped, so unknown
      // server fields are tolerated.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
            firstName = stringAdapter.fromJson(reader)
            if (firstName == null) {
              throw Util.unexpectedNull("firstName", "first_name", reader)
            }
        }
        1 -> {
            lastName = stringAdapter.fromJson(reader)
            if (lastName == null) {
              throw Util.unexpectedNull("lastName", "last_name", reader)
            }
        }
        2 -> {
            email = stringAdapter.fromJson(reader)
            if (email == null) {
              throw Util.unexpectedNull("email", "email_address", reader)
            }
        }
        3 -> {
            dateOfBirth = stringAdapter.fromJson(reader)
            if (dateOfBirth == null) {
              throw Util.unexpectedNull("dateOfBirth", "date_of_birth", reader)
            }
        }
        4 -> {
            redeemablePoints = intAdapter.fromJson(reader)
            if (redeemablePoints == null) {
              throw Util.unexpectedNull("redeemablePoints", "redeemable_points", reader)
            }
        }
        5 -> {
            tierInfo = tierInfoAdapter.fromJson(reader)
            if (tierInfo == null) {
              throw Util.unexpectedNull("tierInfo", "tier_info", reader)
            }
        }
        6 -> {
            fanLevel = stringAdapter.fromJson(reader)
            if (fanLevel == null) {
              throw Util.unexpectedNull("fanLevel", "fan_level", reader)
            }
        }
        7 -> {
            totalPoints = intAdapter.fromJson(reader)
            if (totalPoints == null) {
              throw Util.unexpectedNull("totalPoints", "total_points", reader)
            }
        }
        // segments is the only key with no null check, so a JSON null and an absent key both leave
        // it null.
        8 -> segments = nullableListOfLoyaltySegmentAdapter.fromJson(reader)
        else -> { }
      }
    }
    reader.endObject()
    // The elvis throws run in argument order, so when several keys are absent only the first is
    // reported. For example, a body lacking last_name and total_points fails naming lastName.
    return LoyaltyProfileResponse(
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        email = email ?: throw Util.missingProperty("email", "email_address", reader),
        dateOfBirth = dateOfBirth ?: throw Util.missingProperty("dateOfBirth", "date_of_birth",
            reader),
        redeemablePoints = redeemablePoints ?: throw Util.missingProperty("redeemablePoints",
            "redeemable_points", reader),
        tierInfo = tierInfo ?: throw Util.missingProperty("tierInfo", "tier_info", reader),
        fanLevel = fanLevel ?: throw Util.missingProperty("fanLevel", "fan_level", reader),
        totalPoints = totalPoints ?: throw Util.missingProperty("totalPoints", "total_points",
            reader),
        segments = segments
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyProfileResponse?) {
    // A null response is rejected here. A nullable value is written by wrapping this adapter with
    // nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email_address")
    stringAdapter.toJson(writer, value_.email)
    writer.name("date_of_birth")
    stringAdapter.toJson(writer, value_.dateOfBirth)
    writer.name("redeemable_points")
    intAdapter.toJson(writer, value_.redeemablePoints)
    writer.name("tier_info")
    tierInfoAdapter.toJson(writer, value_.tierInfo)
    writer.name("fan_level")
    stringAdapter.toJson(writer, value_.fanLevel)
    writer.name("total_points")
    intAdapter.toJson(writer, value_.totalPoints)
    // segments is written even when null. Whether the key then appears depends on the writer's
    // serializeNulls setting.
    writer.name("segments")
    nullableListOfLoyaltySegmentAdapter.toJson(writer, value_.segments)
    writer.endObject()
  }
}
