/*
 * Moshi adapter that converts BroadcasterConfig to and from JSON. fromJson streams the object key
 * by key, matching each name against the options table, reading the value with a shared per-type
 * adapter and recording in a bit mask which keys were seen. If all nine keys appeared it calls the
 * plain constructor; if any were missing it calls Kotlin's defaults constructor, which it finds by
 * reflection and caches. toJson writes the nine keys in a fixed order.
 */
package com.draravel.secondscreen.engine.broadcasterconfigapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BroadcasterConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BroadcasterConfig>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * both the when branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("broadcasterLogoUrl", "broadcasterUrl", "broadcasterName", "id", "di", "replayDelayHours", "noLiveVideo", "worldFeedId", "streamsId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "broadcasterLogoUrl")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "replayDelayHours")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_noLiveVideo")

    @Volatile
    private var constructorRef: Constructor<BroadcasterConfig>? = null

    override fun fromJson(reader: JsonReader): BroadcasterConfig {
        var broadcasterLogoUrl: String? = null
        var broadcasterUrl: String? = null
        var broadcasterName: String? = null
        var id: String? = null
        var di: String? = null
        var replayDelayHours: Int? = null
        var noLiveVideo: Boolean? = null
        var worldFeedId: String? = null
        var streamsId: String? = null
        // Starts with every bit set. Reading the key at index i clears bit i, so a set bit among
        // the low nine marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped together with their values rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    broadcasterLogoUrl = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so a null value and an absent
                    // key both end as a null property.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    broadcasterUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    broadcasterName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    di = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    replayDelayHours = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    noLiveVideo = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    worldFeedId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    streamsId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // When all nine keys were seen, only bits 0 to 8 are cleared, which equals the inverse of
        // 0x1ff, so the plain constructor is enough.
        return if (mask0 == 0x000001ff.inv()) {
            BroadcasterConfig(
                    broadcasterLogoUrl = broadcasterLogoUrl,
                    broadcasterUrl = broadcasterUrl,
                    broadcasterName = broadcasterName,
                    username = id,
                    password = di,
                    replayDelayHours = replayDelayHours,
                    _noLiveVideo = noLiveVideo,
                    worldFeedId = worldFeedId,
                    streamsId = streamsId
            )
        } else {
            // Some fields were absent, so the synthetic defaults constructor fills them in
            val localConstructor: Constructor<BroadcasterConfig> = this.constructorRef ?:
                    BroadcasterConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                            Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The set bits of mask0 tell the defaults constructor which arguments to replace with
            // defaults, and the trailing null fills the marker slot. For example, JSON holding
            // only broadcasterName gives mask0 equal to the inverse of 0x4, so every other
            // property takes its default of null.
            localConstructor.newInstance(broadcasterLogoUrl, broadcasterUrl, broadcasterName,
                    id, di, replayDelayHours, noLiveVideo, worldFeedId, streamsId, mask0,
                    null)
        }
    }

    /**
     * Every property is passed to its adapter even when null. Whether a null member is written or
     * dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BroadcasterConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("broadcasterLogoUrl")
        nullableStringAdapter.toJson(writer, value_.broadcasterLogoUrl)
        writer.name("broadcasterUrl")
        nullableStringAdapter.toJson(writer, value_.broadcasterUrl)
        writer.name("broadcasterName")
        nullableStringAdapter.toJson(writer, value_.broadcasterName)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("di")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("replayDelayHours")
        nullableIntAdapter.toJson(writer, value_.replayDelayHours)
        writer.name("noLiveVideo")
        nullableBooleanAdapter.toJson(writer, value_._noLiveVideo)
        writer.name("worldFeedId")
        nullableStringAdapter.toJson(writer, value_.worldFeedId)
        writer.name("streamsId")
        nullableStringAdapter.toJson(writer, value_.streamsId)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is the exact length of the result: 21 characters of prefix, 17 for the type
        // name and one closing parenthesis.
        return StringBuilder(39)
                .append("GeneratedJsonAdapter(")
                .append("BroadcasterConfig")
                .append(')')
                .toString()
    }
}
