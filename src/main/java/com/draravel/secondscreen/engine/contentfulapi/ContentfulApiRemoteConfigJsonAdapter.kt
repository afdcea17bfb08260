/*
 * Moshi adapter that converts ContentfulApiRemoteConfig to and from JSON. fromJson reads keys in
 * any order into nullable locals and skips unknown ones, then builds the object only once every
 * required key has been seen. toJson writes the five properties in a fixed order. Errors are
 * raised as exceptions built by Moshi's Util helpers.
 */
package com.draravel.secondscreen.engine.contentfulapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentfulApiRemoteConfigJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ContentfulApiRemoteConfig>() {

    /**
     * The index of each name in this list is the branch number that selectName yields in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("isDirect", "devBaseUrl", "stageBaseUrl", "supportedLanguages", "masterBaseUrl")

    /**
     * One Boolean, one String and one list adapter are each shared by every field of the matching
     * type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isDirect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "devBaseUrl")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "supportedLanguages")

    override fun fromJson(reader: JsonReader): ContentfulApiRemoteConfig {
        // A null local means the key has not been read yet, and a later duplicate key overwrites
        // an earlier value.
        var isDirect: Boolean? = null
        var devBaseUrl: String? = null
        var stageBaseUrl: String? = null
        var supportedLanguages: List<String>? = null
        var masterBaseUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a JSON null fails here at once through unexpectedNull. An
                // absent key instead fails later, through missingProperty.
                0 -> isDirect = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isDirect", "isDirect", reader)
                1 -> devBaseUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("devBaseUrl", "devBaseUrl", reader)
                2 -> stageBaseUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("stageBaseUrl", "stageBaseUrl", reader)
                3 -> supportedLanguages = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("supportedLanguages", "supportedLanguages", reader)
                4 -> masterBaseUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("masterBaseUrl", "masterBaseUrl", reader)
            }
        }
        reader.endObject()
        // Arguments are checked in order, so the input {"isDirect": true} fails on devBaseUrl, the
        // first missing property.
        return ContentfulApiRemoteConfig(
                isDirect = isDirect ?: throw Util.missingProperty("isDirect", "isDirect", reader),
                devBaseUrl = devBaseUrl ?: throw Util.missingProperty("devBaseUrl", "devBaseUrl", reader),
                stageBaseUrl = stageBaseUrl ?: throw Util.missingProperty("stageBaseUrl", "stageBaseUrl", reader),
                supportedLanguages = supportedLanguages ?:
                        throw Util.missingProperty("supportedLanguages", "supportedLanguages", reader),
                masterBaseUrl = masterBaseUrl ?:
                        throw Util.missingProperty("masterBaseUrl", "masterBaseUrl", reader)
        )
    }

    /**
     * Writes all five keys, and because every property is non-null, no top-level value written
     * here is null.
     */
    override fun toJson(writer: JsonWriter, value_: ContentfulApiRemoteConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isDirect")
        booleanAdapter.toJson(writer, value_.isDirect)
        writer.name("devBaseUrl")
        stringAdapter.toJson(writer, value_.devBaseUrl)
        writer.name("stageBaseUrl")
        stringAdapter.toJson(writer, value_.stageBaseUrl)
        writer.name("supportedLanguages")
        listOfStringAdapter.toJson(writer, value_.supportedLanguages)
        writer.name("masterBaseUrl")
        stringAdapter.toJson(writer, value_.masterBaseUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 47 matches the result exactly: 21 prefix characters, 25 for the type name and
        // one closing parenthesis.
        return StringBuilder(47)
                .append("GeneratedJsonAdapter(")
                .append("ContentfulApiRemoteConfig")
                .append(')')
                .toString()
    }
}
