/*
 * Converts a RemoteConfig to and from a flat JSON object whose keys mostly carry an "app_" prefix.
 * fromJson reads keys in any order into one local per property and builds the RemoteConfig only
 * after the closing brace. At that point any required property that was never seen raises an
 * error. toJson writes all twenty properties in a fixed order under the same keys that fromJson
 * matches. The six delegate adapters come from the Moshi instance once, at construction, and are
 * shared by every property of the same type.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

public class RemoteConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfig>() {
    /**
     * The position of each key here is the number that selectName returns and the when branch in
     * fromJson handles, so the two lists must stay in step. For example, "app_shopUrl" is at index
     * 4 and fills shopUrl. Inserting a key in the middle shifts every later branch onto the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_onboardingWelcomeText",
            "app_onboardingWelcomeVideoYouTubeId", "app_androidMinimumVersionNo", "app_newsUrl",
            "app_shopUrl", "app_rolexBannerNativeUrl", "seasonLeaderboardId",
            "app_LeaderboardSeason", "app_broadcasterConfigUrl", "app_qrApiBaseUrl",
            "app_registerPath", "app_forgotPasswordPath", "app_bufferingTimeLimitSeconds",
            "app_sponsors", "app_faqPath", "app_nearCreateAccountPath", "app_nearConnectPath",
            "app_seasonPassId", "app_seasonPassLogo", "app_racesSeasonNumber")

    /**
     * One non-null String adapter serves every required string property, not only the one named in
     * the last argument.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "onboardingWelcomeText")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "minimumVersionNo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "leaderboardSeason")

    /**
     * The boxed Java type gives an Int adapter that can yield null, unlike intAdapter, which is
     * built from the primitive type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "bufferingTimeLimitSeconds")

    /**
     * Built for List<Partner>, so each element is read and written by whatever adapter the Moshi
     * instance holds for Partner.
     */
    private val nullableListOfPartnerAdapter: JsonAdapter<List<Partner>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Partner::class.java),
            emptySet(), "sponsors")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
            emptySet(), "seasonPassLogo")

    /**
     * The capacity of 34 is exactly the length of the result: 21 characters for the opening text
     * and parenthesis, 12 for the class name, and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("RemoteConfig").append(')') }

    public override fun fromJson(reader: JsonReader): RemoteConfig {
        // Each local stays null until its key is read, so after the loop null means the key was
        // absent, or for optional properties that the JSON held null.
        var onboardingWelcomeText: String? = null
        var onboardingWelcomeVideoYouTubeId: String? = null
        var minimumVersionNo: String? = null
        var newsUrl: String? = null
        var shopUrl: String? = null
        var rolexBannerNativeUrl: String? = null
        var seasonLeaderboardId: String? = null
        var leaderboardSeason: Int? = null
        var broadcasterConfigUrl: String? = null
        var qrApiBaseUrl: String? = null
        var registerPath: String? = null
        var forgotPasswordPath: String? = null
        var bufferingTimeLimitSeconds: Int? = null
        var sponsors: List<Partner>? = null
        var faqPath: String? = null
        var nearCreateAccountPath: String? = null
        var nearConnectPath: String? = null
        var seasonPassId: String? = null
        var seasonPassLogo: Image? = null
        var raceSeasonNumber: Int? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required properties, an explicit JSON null fails right away with an error
                // naming both the property and the JSON key. An absent key is caught only after
                // endObject.
                0 -> onboardingWelcomeText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onboardingWelcomeText", "app_onboardingWelcomeText",
                        reader)
                1 -> onboardingWelcomeVideoYouTubeId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onboardingWelcomeVideoYouTubeId",
                        "app_onboardingWelcomeVideoYouTubeId", reader)
                // Optional properties accept both null and absence, and are passed to RemoteConfig
                // as null in either case.
                2 -> minimumVersionNo = nullableStringAdapter.fromJson(reader)
                3 -> newsUrl = nullableStringAdapter.fromJson(reader)
                4 -> shopUrl = nullableStringAdapter.fromJson(reader)
                5 -> rolexBannerNativeUrl = nullableStringAdapter.fromJson(reader)
                // This is the only key without the "app_" prefix, so the JSON must use the bare
                // name.
                6 -> seasonLeaderboardId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seasonLeaderboardId", "seasonLeaderboardId", reader)
                // leaderboardSeason is read through the shared intAdapter, the same adapter that
                // later fills raceSeasonNumber.
                7 -> leaderboardSeason = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("leaderboardSeason", "app_LeaderboardSeason", reader)
                8 -> broadcasterConfigUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("broadcasterConfigUrl", "app_broadcasterConfigUrl",
                        reader)
                9 -> qrApiBaseUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("qrApiBaseUrl", "app_qrApiBaseUrl", reader)
                10 -> registerPath = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("registerPath", "app_registerPath", reader)
                11 -> forgotPasswordPath = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("forgotPasswordPath", "app_forgotPasswordPath", reader)
                12 -> bufferingTimeLimitSeconds = nullableIntAdapter.fromJson(reader)
                13 -> sponsors = nullableListOfPartnerAdapter.fromJson(reader)
                14 -> faqPath = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("faqPath", "app_faqPath", reader)
                15 -> nearCreateAccountPath = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("nearCreateAccountPath", "app_nearCreateAccountPath",
                        reader)
                16 -> nearConnectPath = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("nearConnectPath", "app_nearConnectPath", reader)
                17 -> seasonPassId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seasonPassId", "app_seasonPassId", reader)
                18 -> seasonPassLogo = nullableImageAdapter.fromJson(reader)
                19 -> raceSeasonNumber = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("raceSeasonNumber", "app_racesSeasonNumber", reader)
                -1 -> {
                    // Keys not in options get index -1. Both the name and its whole value, nested
                    // objects included, are skipped so that the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // After the object closes, every required local is checked with ?: throw missingProperty
        // in the constructor call. For example, JSON lacking "app_faqPath" fails here even if
        // every other key is present.
        reader.endObject()
        return RemoteConfig(
            onboardingWelcomeText = onboardingWelcomeText ?: throw
                    Util.missingProperty("onboardingWelcomeText", "app_onboardingWelcomeText",
                    reader),
            onboardingWelcomeVideoYouTubeId = onboardingWelcomeVideoYouTubeId ?: throw
                    Util.missingProperty("onboardingWelcomeVideoYouTubeId",
                    "app_onboardingWelcomeVideoYouTubeId", reader),
            minimumVersionNo = minimumVersionNo,
            newsUrl = newsUrl,
            shopUrl = shopUrl,
            rolexBannerNativeUrl = rolexBannerNativeUrl,
            seasonLeaderboardId = seasonLeaderboardId ?: throw
                    Util.missingProperty("seasonLeaderboardId", "seasonLeaderboardId", reader),
            leaderboardSeason = leaderboardSeason ?: throw
                    Util.missingProperty("leaderboardSeason", "app_LeaderboardSeason", reader),
            broadcasterConfigUrl = broadcasterConfigUrl ?: throw
                    Util.missingProperty("broadcasterConfigUrl", "app_broadcasterConfigUrl",
                    reader),
            qrApiBaseUrl = qrApiBaseUrl ?: throw
                    Util.missingProperty("qrApiBaseUrl", "app_qrApiBaseUrl", reader),
            registerPath = registerPath ?: throw
                    Util.missingProperty("registerPath", "app_registerPath", reader),
            forgotPasswordPath = forgotPasswordPath ?: throw
                    Util.missingProperty("forgotPasswordPath", "app_forgotPasswordPath", reader),
            bufferingTimeLimitSeconds = bufferingTimeLimitSeconds,
            sponsors = sponsors,
            faqPath = faqPath ?: throw Util.missingProperty("faqPath", "app_faqPath", reader),
            nearCreateAccountPath = nearCreateAccountPath ?: throw
                    Util.missingProperty("nearCreateAccountPath", "app_nearCreateAccountPath",
                    reader),
            nearConnectPath = nearConnectPath ?: throw
                    Util.missingProperty("nearConnectPath", "app_nearConnectPath", reader),
            seasonPassId = seasonPassId ?: throw
                    Util.missingProperty("seasonPassId", "app_seasonPassId", reader),
            seasonPassLogo = seasonPassLogo,
            raceSeasonNumber = raceSeasonNumber ?: throw
                    Util.missingProperty("raceSeasonNumber", "app_racesSeasonNumber", reader)
        )
    }

    /**
     * A null RemoteConfig is rejected with NullPointerException, so callers that need to write
     * null must wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: RemoteConfig?) {
        if (value_ == null) {
            throw
                    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, optional ones included, in the same order as options. Each
        // name call must come directly before its value, or the writer's name/value pairing
        // breaks.
        writer.beginObject()
        writer.name("app_onboardingWelcomeText")
        stringAdapter.toJson(writer, value_.onboardingWelcomeText)
        writer.name("app_onboardingWelcomeVideoYouTubeId")
        stringAdapter.toJson(writer, value_.onboardingWelcomeVideoYouTubeId)
        writer.name("app_androidMinimumVersionNo")
        nullableStringAdapter.toJson(writer, value_.minimumVersionNo)
        writer.name("app_newsUrl")
        nullableStringAdapter.toJson(writer, value_.newsUrl)
        writer.name("app_shopUrl")
        nullableStringAdapter.toJson(writer, value_.shopUrl)
        writer.name("app_rolexBannerNativeUrl")
        nullableStringAdapter.toJson(writer, value_.rolexBannerNativeUrl)
        writer.name("seasonLeaderboardId")
        stringAdapter.toJson(writer, value_.seasonLeaderboardId)
        writer.name("app_LeaderboardSeason")
        intAdapter.toJson(writer, value_.leaderboardSeason)
        writer.name("app_broadcasterConfigUrl")
        stringAdapter.toJson(writer, value_.broadcasterConfigUrl)
        writer.name("app_qrApiBaseUrl")
        stringAdapter.toJson(writer, value_.qrApiBaseUrl)
        writer.name("app_registerPath")
        stringAdapter.toJson(writer, value_.registerPath)
        writer.name("app_forgotPasswordPath")
        stringAdapter.toJson(writer, value_.forgotPasswordPath)
        writer.name("app_bufferingTimeLimitSeconds")
        nullableIntAdapter.toJson(writer, value_.bufferingTimeLimitSeconds)
        writer.name("app_sponsors")
        // The list is handed whole to the list adapter, which emits the array and its Partner
        // elements.
        nullableListOfPartnerAdapter.toJson(writer, value_.sponsors)
        writer.name("app_faqPath")
        stringAdapter.toJson(writer, value_.faqPath)
        writer.name("app_nearCreateAccountPath")
        stringAdapter.toJson(writer, value_.nearCreateAccountPath)
        writer.name("app_nearConnectPath")
        stringAdapter.toJson(writer, value_.nearConnectPath)
        writer.name("app_seasonPassId")
        stringAdapter.toJson(writer, value_.seasonPassId)
        writer.name("app_seasonPassLogo")
        nullableImageAdapter.toJson(writer, value_.seasonPassLogo)
        writer.name("app_racesSeasonNumber")
        intAdapter.toJson(writer, value_.raceSeasonNumber)
        // Closes the object opened by beginObject. Leaving it out would leave the JSON document
        // incomplete.
        writer.endObject()
    }
}
