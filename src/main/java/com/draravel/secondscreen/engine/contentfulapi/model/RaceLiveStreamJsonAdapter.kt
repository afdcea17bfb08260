/*
 * Converts RaceLiveStream to and from JSON with Moshi, using the same nine names as the model's
 * @Json keys. fromJson reads fields in any order into locals and drops unknown names. It then
 * calls the constructor directly, or, when a defaulted field was absent, calls the Kotlin
 * default-argument constructor through reflection; that constructor is looked up once and cached.
 * toJson writes all nine names in a fixed order.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RaceLiveStreamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RaceLiveStream>() {
    /**
     * Each name's position in this list is the case number matched in fromJson, so reordering it
     * changes which field a value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentfulId",
        "contentfulType", "vdnUrl", "username", "password",
        "androidLatencyInMilliseconds", "dataOnlyDelayMillis", "config", "hyperlinkUrl")

    /**
     * Shared by the five required string fields; an explicit JSON null for any of them throws
     * instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "contentfulId")

    /**
     * The boxed Integer type lets null through for the two optional millisecond fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "latencyMillis")

    private val nullableMapOfStringRegionStreamAdapter:
            JsonAdapter<Map<String, RegionStream>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            RegionStream::class.java), emptySet(), "config")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "hyperlinkUrl")

    /**
     * Cached default-argument constructor; concurrent first calls may each look it up and store
     * it, and any stored result works.
     */
    @Volatile
    private var constructorRef: Constructor<RaceLiveStream>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RaceLiveStream").append(')')
    }

    override fun fromJson(reader: JsonReader): RaceLiveStream {
        var contentfulId: String? = null
        var contentfulType: String? = null
        var vdnUrl: String? = null
        var username: String? = null
        var password: String? = null
        var latencyMillis: Int? = null
        var dataOnlyDelayMillis: Int? = null
        var config: Map<String, RegionStream>? = null
        var hyperlinkUrl: String? = null
        // All bits start set; bit 0 is cleared when contentfulId is read and bit 1 when
        // contentfulType is read, the only two parameters with defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Names not in options come back as -1 and are skipped together with their
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contentfulId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentfulId", "contentfulId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    contentfulType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentfulType", "contentfulType", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                // Required fields without defaults are not tracked in mask0; their absence shows
                // up after the loop as a still-null local.
                2 -> vdnUrl = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("vdnUrl", "vdnUrl", reader)
                3 -> username = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("username", "username", reader)
                4 -> password = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("password", "password", reader)
                // Optional fields accept JSON null and stay null when absent.
                5 -> latencyMillis = this.nullableIntAdapter.fromJson(reader)
                6 -> dataOnlyDelayMillis = this.nullableIntAdapter.fromJson(reader)
                7 -> config = this.nullableMapOfStringRegionStreamAdapter.fromJson(reader)
                8 -> hyperlinkUrl = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, which also makes the two casts below hold.
        // Example: if only contentfulId was read, mask0 is -1 and not 1, i.e. 0xFFFFFFFE, so the
        // reflective branch runs.
        if (mask0 == 0xFFFFFFFCu.toInt()) {
            // Every defaulted parameter was present, so the constructor is called directly
            return RaceLiveStream(
                contentfulId = contentfulId as String,
                contentfulType = contentfulType as String,
                vdnUrl = vdnUrl ?: throw Util.missingProperty("vdnUrl", "vdnUrl", reader),
                username = username ?: throw Util.missingProperty("username", "username", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                latencyMillis = latencyMillis,
                dataOnlyDelayMillis = dataOnlyDelayMillis,
                config = config,
                hyperlinkUrl = hyperlinkUrl
            )
        } else {
            // Reflection invocation.
            val localConstructor = constructorRef ?:
                    RaceLiveStream::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Map::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        // Stored only after a successful lookup, so a failed lookup is retried on
                        // the next call.
                        constructorRef = it
                    }
            // The synthetic constructor takes the nine values, then the mask, whose still-set bits
            // make it use declared defaults and ignore the null passed for those parameters, then
            // a null marker. Absent required fields still throw missingProperty here.
            return localConstructor.newInstance(
                contentfulId,
                contentfulType,
                vdnUrl ?: throw Util.missingProperty("vdnUrl", "vdnUrl", reader),
                username ?: throw Util.missingProperty("username", "username", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                latencyMillis,
                dataOnlyDelayMillis,
                config,
                hyperlinkUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RaceLiveStream?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentfulId")
        this.stringAdapter.toJson(writer, value.contentfulId)
        writer.name("contentfulType")
        this.stringAdapter.toJson(writer, value.contentfulType)
        writer.name("vdnUrl")
        this.stringAdapter.toJson(writer, value.vdnUrl)
        writer.name("username")
        this.stringAdapter.toJson(writer, value.username)
        writer.name("password")
        this.stringAdapter.toJson(writer, value.password)
        // Written under the JSON key rather than the property name latencyMillis, so output reads
        // back through fromJson.
        writer.name("androidLatencyInMilliseconds")
        this.nullableIntAdapter.toJson(writer, value.latencyMillis)
        writer.name("dataOnlyDelayMillis")
        this.nullableIntAdapter.toJson(writer, value.dataOnlyDelayMillis)
        // Null optional values go to the nullable adapters as they are; whether their names appear
        // in the output follows the writer's serializeNulls setting.
        writer.name("config")
        this.nullableMapOfStringRegionStreamAdapter.toJson(writer, value.config)
        writer.name("hyperlinkUrl")
        this.nullableStringAdapter.toJson(writer, value.hyperlinkUrl)
        writer.endObject()
    }
}
