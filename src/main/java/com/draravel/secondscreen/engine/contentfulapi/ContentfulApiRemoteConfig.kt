/*
 * Moshi model for remote settings holding an isDirect flag, dev, stage and master base URLs, and
 * supported languages. All five properties are non-null and have no defaults, so every key is
 * required.
 */
package com.draravel.secondscreen.engine.contentfulapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentfulApiRemoteConfig(
        @field:Json(name = "isDirect") val isDirect: Boolean,
        @field:Json(name = "devBaseUrl") val devBaseUrl: String,
        @field:Json(name = "stageBaseUrl") val stageBaseUrl: String,
        @field:Json(name = "supportedLanguages") val supportedLanguages: List<String>,
        @field:Json(name = "masterBaseUrl") val masterBaseUrl: String
)
