/*
 * Converts between a JSON object and a RewardResponse using Moshi's streaming reader and writer.
 * fromJson matches each key against one fixed name table and decodes its value with one of six
 * delegate adapters, which are fetched from Moshi at construction. It keeps each value in a local
 * variable and builds the RewardResponse only after the closing brace, so keys may come in any
 * order. Six keys (id, title, description, image, is_enabled, num_points) must be present and
 * non-null. The other thirty may be absent or null, and toJson writes all 36 keys back in table
 * order.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class RewardResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RewardResponse>() {
  /**
   * Position in this list is the number selectName returns, so the when branches in fromJson
   * depend on this exact order. Inserting a name shifts every later index: adding one before
   * "groupId" would make groupId index 5 and send its string to the is_enabled integer branch.
   * "groupId" is matched exactly in that camel case, unlike the snake_case keys around it, and any
   * key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "image", "groupId", "is_enabled", "current_quantity", "num_points", "date_start", "date_end", "date_end_redeemable", "category_id", "no_end_date", "total_quantity", "max_select_quantity", "max_per_user", "is_shipping_required", "is_phone_number_required", "is_min_age_required", "min_age", "is_digital_download", "sweepstake_winners", "reference_id", "total_coupons", "remaining_coupons", "freq_cap", "freq_period_id", "freq_period_name", "reward_terms", "min_tier_id", "extra_data", "point_cap_balance", "category_point_cap_reset_date", "segment", "partner_info", "show_as_locked")

  /**
   * Used for the four required string keys; a null from it is turned into an error by the caller.
   */
  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(
        kotlin.String::class.java,
        kotlin.collections.emptySet(),
        "id"
    )

  /**
   * Shared by the six optional string keys (groupId, reference_id, freq_period_name, reward_terms,
   * partner_info, show_as_locked), whose results are stored without a null check.
   */
  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(
        kotlin.String::class.java,
        kotlin.collections.emptySet(),
        "groupId"
    )

  /**
   * Requested for the primitive int class and used only for the required is_enabled and
   * num_points, whereas nullableIntAdapter below asks for the boxed javaObjectType.
   */
  private val intAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> = moshi.adapter(
        kotlin.Int::class.java,
        kotlin.collections.emptySet(),
        "isEnabled"
    )

  /**
   * Shared by the 22 optional integer keys; a JSON null here simply becomes a null property.
   */
  private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int?> = moshi.adapter(
        kotlin.Int::class.javaObjectType,
        kotlin.collections.emptySet(),
        "currentQuantity"
    )

  /**
   * The nested extra_data and segment objects are decoded by whatever adapters Moshi resolves for
   * RewardExtraData and LoyaltySegment, and their null results are stored unchecked.
   */
  private val nullableRewardExtraDataAdapter: com.squareup.moshi.JsonAdapter<com.draravel.secondscreen.engine.loyaltyapi.RewardExtraData?> = moshi.adapter(
        com.draravel.secondscreen.engine.loyaltyapi.RewardExtraData::class.java,
        kotlin.collections.emptySet(),
        "extraData"
    )

  private val nullableLoyaltySegmentAdapter: com.squareup.moshi.JsonAdapter<com.draravel.secondscreen.engine.loyaltyapi.LoyaltySegment?> = moshi.adapter(
        com.draravel.secondscreen.engine.loyaltyapi.LoyaltySegment::class.java,
        kotlin.collections.emptySet(),
        "segment"
    )

  /**
   * The reader must be positioned at the start of an object, or beginObject fails; the loop then
   * runs until hasNext reports the closing brace.
   */
  override fun fromJson(reader: JsonReader): RewardResponse {
    reader.beginObject()
    // Null in these locals means "not seen yet". A required key that is present but null already
    // throws inside the loop, so after the loop a null required local can only mean the key was
    // absent. If a key appears twice, the later value wins, and for an optional key a later JSON
    // null clears an earlier value.
    var id: kotlin.String? = null
    var title: kotlin.String? = null
    var description: kotlin.String? = null
    var image: kotlin.String? = null
    var groupId: kotlin.String? = null
    var isEnabled: kotlin.Int? = null
    var currentQuantity: kotlin.Int? = null
    var numPoints: kotlin.Int? = null
    var dateStart: kotlin.Int? = null
    var dateEnd: kotlin.Int? = null
    var dateEndRedeemable: kotlin.Int? = null
    var categoryId: kotlin.Int? = null
    var noEndDate: kotlin.Int? = null
    var totalQuantity: kotlin.Int? = null
    var maxSelectQuantity: kotlin.Int? = null
    var maxPerUser: kotlin.Int? = null
    var isShippingRequired: kotlin.Int? = null
    var isPhoneNumberRequired: kotlin.Int? = null
    var isMinAgeRequired: kotlin.Int? = null
    var minAge: kotlin.Int? = null
    var isDigitalDownload: kotlin.Int? = null
    var sweepstakeWinners: kotlin.Int? = null
    var referenceId: kotlin.String? = null
    var totalCoupons: kotlin.Int? = null
    var remainingCoupons: kotlin.Int? = null
    var freqCap: kotlin.Int? = null
    var freqPeriodId: kotlin.Int? = null
    var freqPeriodName: kotlin.String? = null
    var rewardTerms: kotlin.String? = null
    var minTierId: kotlin.Int? = null
    var extraData: com.draravel.secondscreen.engine.loyaltyapi.RewardExtraData? = null
    var pointCapBalance: kotlin.Int? = null
    var categoryPointCapResetDate: kotlin.Int? = null
    var segment: com.draravel.secondscreen.engine.loyaltyapi.LoyaltySegment? = null
    var partnerInfo: kotlin.String? = null
    var showAsLocked: kotlin.String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys can fail in two ways: here with unexpectedNull when the value is JSON
        // null, or at construction with missingProperty when the key never appears. Both errors
        // name the Kotlin property first and the JSON key second, e.g. ("isEnabled",
        // "is_enabled").
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("description", "description", reader)
        3 -> image = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("image", "image", reader)
        // Optional keys take the delegate's result directly, so an explicit null and an absent key
        // both end as null and cannot be told apart afterwards.
        4 -> groupId = nullableStringAdapter.fromJson(reader)
        5 -> isEnabled = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isEnabled", "is_enabled", reader)
        6 -> currentQuantity = nullableIntAdapter.fromJson(reader)
        7 -> numPoints = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("numPoints", "num_points", reader)
        8 -> dateStart = nullableIntAdapter.fromJson(reader)
        9 -> dateEnd = nullableIntAdapter.fromJson(reader)
        10 -> dateEndRedeemable = nullableIntAdapter.fromJson(reader)
        11 -> categoryId = nullableIntAdapter.fromJson(reader)
        12 -> noEndDate = nullableIntAdapter.fromJson(reader)
        13 -> totalQuantity = nullableIntAdapter.fromJson(reader)
        14 -> maxSelectQuantity = nullableIntAdapter.fromJson(reader)
        15 -> maxPerUser = nullableIntAdapter.fromJson(reader)
        16 -> isShippingRequired = nullableIntAdapter.fromJson(reader)
        17 -> isPhoneNumberRequired = nullableIntAdapter.fromJson(reader)
        18 -> isMinAgeRequired = nullableIntAdapter.fromJson(reader)
        19 -> minAge = nullableIntAdapter.fromJson(reader)
        20 -> isDigitalDownload = nullableIntAdapter.fromJson(reader)
        21 -> sweepstakeWinners = nullableIntAdapter.fromJson(reader)
        22 -> referenceId = nullableStringAdapter.fromJson(reader)
        23 -> totalCoupons = nullableIntAdapter.fromJson(reader)
        24 -> remainingCoupons = nullableIntAdapter.fromJson(reader)
        25 -> freqCap = nullableIntAdapter.fromJson(reader)
        26 -> freqPeriodId = nullableIntAdapter.fromJson(reader)
        27 -> freqPeriodName = nullableStringAdapter.fromJson(reader)
        28 -> rewardTerms = nullableStringAdapter.fromJson(reader)
        29 -> minTierId = nullableIntAdapter.fromJson(reader)
        30 -> extraData = nullableRewardExtraDataAdapter.fromJson(reader)
        31 -> pointCapBalance = nullableIntAdapter.fromJson(reader)
        32 -> categoryPointCapResetDate = nullableIntAdapter.fromJson(reader)
        33 -> segment = nullableLoyaltySegmentAdapter.fromJson(reader)
        34 -> partnerInfo = nullableStringAdapter.fromJson(reader)
        35 -> showAsLocked = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue consumes its whole value, nested
          // objects and arrays included, so the next hasNext starts at the following key.
          reader.skipValue()
        }
      }
    }
    // The required-property checks below run only after endObject. When several required keys are
    // absent, only the first in argument order (id, title, description, image, isEnabled,
    // numPoints) is reported.
    reader.endObject()
    // For example,
    // {"id":"a","title":"t","description":"d","image":"i","is_enabled":1,"num_points":50} yields
    // those six values and null for the other thirty. Dropping "num_points" from that object
    // throws missingProperty for numPoints.
    return RewardResponse(
        id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
        title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
        description = description ?: throw JsonUtil.missingProperty("description", "description", reader),
        image = image ?: throw JsonUtil.missingProperty("image", "image", reader),
        groupId = groupId,
        isEnabled = isEnabled ?: throw JsonUtil.missingProperty("isEnabled", "is_enabled", reader),
        currentQuantity = currentQuantity,
        numPoints = numPoints ?: throw JsonUtil.missingProperty("numPoints", "num_points", reader),
        dateStart = dateStart,
        dateEnd = dateEnd,
        dateEndRedeemable = dateEndRedeemable,
        categoryId = categoryId,
        noEndDate = noEndDate,
        totalQuantity = totalQuantity,
        maxSelectQuantity = maxSelectQuantity,
        maxPerUser = maxPerUser,
        isShippingRequired = isShippingRequired,
        isPhoneNumberRequired = isPhoneNumberRequired,
        isMinAgeRequired = isMinAgeRequired,
        minAge = minAge,
        isDigitalDownload = isDigitalDownload,
        sweepstakeWinners = sweepstakeWinners,
        referenceId = referenceId,
        totalCoupons = totalCoupons,
        remainingCoupons = remainingCoupons,
        freqCap = freqCap,
        freqPeriodId = freqPeriodId,
        freqPeriodName = freqPeriodName,
        rewardTerms = rewardTerms,
        minTierId = minTierId,
        extraData = extraData,
        pointCapBalance = pointCapBalance,
        categoryPointCapResetDate = categoryPointCapResetDate,
        segment = segment,
        partnerInfo = partnerInfo,
        showAsLocked = showAsLocked,
    )
  }

  /**
   * Null input is rejected; an adapter wrapped with nullSafe() writes a null RewardResponse as
   * JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: RewardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with the same spellings as the options table, so they match what fromJson
    // expects. Null optional values go to the delegates as null, and the writer's serializeNulls
    // setting decides whether those keys appear.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("is_enabled")
    intAdapter.toJson(writer, value_.isEnabled)
    writer.name("current_quantity")
    nullableIntAdapter.toJson(writer, value_.currentQuantity)
    writer.name("num_points")
    intAdapter.toJson(writer, value_.numPoints)
    writer.name("date_start")
    nullableIntAdapter.toJson(writer, value_.dateStart)
    writer.name("date_end")
    nullableIntAdapter.toJson(writer, value_.dateEnd)
    writer.name("date_end_redeemable")
    nullableIntAdapter.toJson(writer, value_.dateEndRedeemable)
    writer.name("category_id")
    nullableIntAdapter.toJson(writer, value_.categoryId)
    writer.name("no_end_date")
    nullableIntAdapter.toJson(writer, value_.noEndDate)
    writer.name("total_quantity")
    nullableIntAdapter.toJson(writer, value_.totalQuantity)
    writer.name("max_select_quantity")
    nullableIntAdapter.toJson(writer, value_.maxSelectQuantity)
    writer.name("max_per_user")
    nullableIntAdapter.toJson(writer, value_.maxPerUser)
    writer.name("is_shipping_required")
    nullableIntAdapter.toJson(writer, value_.isShippingRequired)
    writer.name("is_phone_number_required")
    nullableIntAdapter.toJson(writer, value_.isPhoneNumberRequired)
    writer.name("is_min_age_required")
    nullableIntAdapter.toJson(writer, value_.isMinAgeRequired)
    writer.name("min_age")
    nullableIntAdapter.toJson(writer, value_.minAge)
    writer.name("is_digital_download")
    nullableIntAdapter.toJson(writer, value_.isDigitalDownload)
    writer.name("sweepstake_winners")
    nullableIntAdapter.toJson(writer, value_.sweepstakeWinners)
    writer.name("reference_id")
    nullableStringAdapter.toJson(writer, value_.referenceId)
    writer.name("total_coupons")
    nullableIntAdapter.toJson(writer, value_.totalCoupons)
    writer.name("remaining_coupons")
    nullableIntAdapter.toJson(writer, value_.remainingCoupons)
    writer.name("freq_cap")
    nullableIntAdapter.toJson(writer, value_.freqCap)
    writer.name("freq_period_id")
    nullableIntAdapter.toJson(writer, value_.freqPeriodId)
    writer.name("freq_period_name")
    nullableStringAdapter.toJson(writer, value_.freqPeriodName)
    writer.name("reward_terms")
    nullableStringAdapter.toJson(writer, value_.rewardTerms)
    writer.name("min_tier_id")
    nullableIntAdapter.toJson(writer, value_.minTierId)
    writer.name("extra_data")
    nullableRewardExtraDataAdapter.toJson(writer, value_.extraData)
    writer.name("point_cap_balance")
    nullableIntAdapter.toJson(writer, value_.pointCapBalance)
    writer.name("category_point_cap_reset_date")
    nullableIntAdapter.toJson(writer, value_.categoryPointCapResetDate)
    writer.name("segment")
    nullableLoyaltySegmentAdapter.toJson(writer, value_.segment)
    writer.name("partner_info")
    nullableStringAdapter.toJson(writer, value_.partnerInfo)
    writer.name("show_as_locked")
    nullableStringAdapter.toJson(writer, value_.showAsLocked)
    writer.endObject()
  }

  /**
   * Returns "GeneratedJsonAdapter(RewardResponse)"; the capacity 36 is its exact length: 21 for
   * the prefix, 14 for the type name and 1 for ')'.
   */
  override fun toString(): kotlin.String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RewardResponse").append(')')
  }
}
