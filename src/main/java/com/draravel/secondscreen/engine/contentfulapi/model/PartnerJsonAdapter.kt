/*
 * Converts Partner objects to and from JSON objects with Moshi, using one delegate adapter per
 * field type taken from the Moshi instance at construction. fromJson reads keys in any order into
 * locals and builds the Partner after the object closes. toJson writes all five keys in a fixed
 * order.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PartnerJsonAdapter(moshi: Moshi) : JsonAdapter<Partner>() {
  /**
   * The position of each name is the index selectName returns and must match the when branches
   * below; for example, logo is 4.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("contentfulId", "contentfulType", "name", "url", "logo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "contentfulId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * The logo is decoded by whatever adapter Moshi holds for ContentfulAsset.
   */
  private val nullableContentfulAssetAdapter: JsonAdapter<ContentfulAsset?> =
      moshi.adapter(ContentfulAsset::class.java, emptySet(), "logo")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Partner").append(')') }

  override fun fromJson(reader: JsonReader): Partner {
    var contentfulId: String? = null
    var contentfulType: String? = null
    var name: String? = null
    var url: String? = null
    var logo: ContentfulAsset? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null on a required key throws immediately, while an absent required key throws
        // only after endObject; later duplicates overwrite earlier ones.
        0 -> contentfulId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentfulId",
            "contentfulId", reader)
        1 -> contentfulType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentfulType",
            "contentfulType", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> url = nullableStringAdapter.fromJson(reader)
        4 -> logo = nullableContentfulAssetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipName before skipValue discards an unlisted key and its whole value, nested
          // objects included, so unknown fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Partner(
        contentfulId = contentfulId ?: throw Util.missingProperty("contentfulId", "contentfulId",
            reader),
        contentfulType = contentfulType ?: throw Util.missingProperty("contentfulType",
            "contentfulType", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        url = url,
        logo = logo
    )
  }

  override fun toJson(writer: JsonWriter, value_: Partner?) {
    // Only a non-null Partner can be written; callers that need null output must use nullSafe, as
    // the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentfulId")
    stringAdapter.toJson(writer, value_.contentfulId)
    writer.name("contentfulType")
    stringAdapter.toJson(writer, value_.contentfulType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("logo")
    nullableContentfulAssetAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }
}
