/*
 * Holds the app's remotely managed settings and can be built two ways. Moshi's generated adapter
 * fills it from JSON, matching each property to the key in its @Json name. The CDAEntry
 * constructor reads the same field ids from a Contentful entry. The one exception is
 * seasonLeaderboardId: from JSON it comes from the "seasonLeaderboardId" key, but from Contentful
 * it is the id of the linked "seasonLeaderboard" entry.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses a generated adapter, which fails parsing when a non-null
 * property such as faqPath is missing or null in the JSON.
 */
@JsonClass(generateAdapter = true)
class RemoteConfig(
	@Json(name = "app_onboardingWelcomeText")
	val onboardingWelcomeText: String,
	@Json(name = "app_onboardingWelcomeVideoYouTubeId")
	val onboardingWelcomeVideoYouTubeId: String,
	@Json(name = "app_androidMinimumVersionNo")
	val minimumVersionNo: String?,
	@Json(name = "app_newsUrl")
	val newsUrl: String?,
	@Json(name = "app_shopUrl")
	val shopUrl: String?,
	@Json(name = "app_rolexBannerNativeUrl")
	val rolexBannerNativeUrl: String?,
	@Json(name = "seasonLeaderboardId")
	val seasonLeaderboardId: String,
	@Json(name = "app_LeaderboardSeason")
	val leaderboardSeason: Int,
	@Json(name = "app_broadcasterConfigUrl")
	val broadcasterConfigUrl: String,
	@Json(name = "app_qrApiBaseUrl")
	val qrApiBaseUrl: String,
	@Json(name = "app_registerPath")
	val registerPath: String,
	@Json(name = "app_forgotPasswordPath")
	val forgotPasswordPath: String,
	@Json(name = "app_bufferingTimeLimitSeconds")
	val bufferingTimeLimitSeconds: Int?,
	@Json(name = "app_sponsors")
	val sponsors: List<Partner>?,
	@Json(name = "app_faqPath")
	val faqPath: String,
	@Json(name = "app_nearCreateAccountPath")
	val nearCreateAccountPath: String,
	@Json(name = "app_nearConnectPath")
	val nearConnectPath: String,
	@Json(name = "app_seasonPassId")
	val seasonPassId: String,
	@Json(name = "app_seasonPassLogo")
	val seasonPassLogo: Image?,
	@Json(name = "app_racesSeasonNumber")
	val raceSeasonNumber: Int
) : ContentfulApiEntry(null, null) {
	/**
	 * Depends only on whether the URL is present, not on its contents: null gives false, and any
	 * string gives true.
	 */
	val isRolexBannerEnabled: Boolean
		get() = rolexBannerNativeUrl != null

	// Linked entries are built reflectively through their (CDAEntry) constructor.
	constructor(entry: CDAEntry): this(
		onboardingWelcomeText = entry.getField("app_onboardingWelcomeText"),
		onboardingWelcomeVideoYouTubeId = entry.getField("app_onboardingWelcomeVideoYouTubeId"),
		minimumVersionNo = entry.getField("app_androidMinimumVersionNo"),
		newsUrl = entry.getField("app_newsUrl"),
		shopUrl = entry.getField("app_shopUrl"),
		rolexBannerNativeUrl = entry.getField("app_rolexBannerNativeUrl"),
		seasonLeaderboardId = entry.getField<CDAEntry>("seasonLeaderboard").id(),
		leaderboardSeason = entry.getInt("app_LeaderboardSeason"),
		broadcasterConfigUrl = entry.getField("app_broadcasterConfigUrl"),
		qrApiBaseUrl = entry.getField("app_qrApiBaseUrl"),
		registerPath = entry.getField("app_registerPath"),
		forgotPasswordPath = entry.getField("app_forgotPasswordPath"),
		bufferingTimeLimitSeconds = entry.getInt("app_bufferingTimeLimitSeconds"),
		sponsors = entry.getField<List<CDAEntry>?>("app_sponsors")?.map {
			// Each linked sponsor entry goes through Partner's public one-argument CDAEntry
			// constructor. If that constructor is missing, getConstructor throws, and errors
			// thrown inside it arrive wrapped by newInstance. A missing sponsor list stays null,
			// and an empty list maps to an empty list.
			Partner::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
		},
		faqPath = entry.getField("app_faqPath"),
		nearCreateAccountPath = entry.getField("app_nearCreateAccountPath"),
		nearConnectPath = entry.getField("app_nearConnectPath"),
		seasonPassId = entry.getField("app_seasonPassId"),
		seasonPassLogo = entry.getField<CDAEntry?>("app_seasonPassLogo")?.let {
			// Built the same way as sponsors, through Image's CDAEntry constructor, and a missing
			// logo field leaves seasonPassLogo null.
			Image::class.java.getConstructor(CDAEntry::class.java).newInstance(it)
		},
		raceSeasonNumber = entry.getInt("app_racesSeasonNumber")
	)
}
