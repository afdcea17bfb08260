/*
 * Wraps a media asset's title together with either parsed file metadata or a CDAAsset, and uses
 * one of them to build an image URL.
 */
package com.draravel.secondscreen.engine.contentfulapi.assets

import com.contentful.java.cda.CDAAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import wg.ImageLoader

@JsonClass(generateAdapter = true)
data class ContentfulAsset(
	@Json(name = "title") val title: String?,
	@Json(name = "file")  val file: ContentfulFileMetadata? = null,
	@Transient private val cdaAsset: CDAAsset? = null
) {
	companion object {

	}

	constructor(cdaAsset: CDAAsset) : this(title = cdaAsset.title(), cdaAsset = cdaAsset)

	/**
	 * Prefers file when it is present, otherwise falls back to cdaAsset, and returns null when
	 * both are null.
	 */
	fun getImageUrl(width: Int?, height: Int?): String? =
		if (file != null) {
			ImageLoader.forFile(file, width, height)
		} else {
			cdaAsset?.let {
				ImageLoader.forAsset(it, width, height)
			}
		}
}
