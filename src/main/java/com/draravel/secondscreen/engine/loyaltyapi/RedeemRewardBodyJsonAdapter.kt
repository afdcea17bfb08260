/*
 * Converts RedeemRewardBody to and from a JSON object with keys reward_id and quantity, using
 * Moshi's String and Int adapters for the values. fromJson records whether quantity appeared; when
 * it did not, the object is built through Kotlin's defaults constructor so that the constructor's
 * own quantity default applies. toJson always writes both keys.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [RedeemRewardBody].
 */
class RedeemRewardBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemRewardBody>() {
    /**
     * The index order matters: selectName returns 0 for reward_id and 1 for quantity, which
     * matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reward_id", "quantity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "rewardId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "quantity")

    /**
     * Holds the cached reflective lookup of the defaults constructor. Two concurrent first calls
     * may each look it up, and they find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RedeemRewardBody>? = null

    override fun fromJson(reader: JsonReader): RedeemRewardBody {
        reader.beginObject()

        var rewardId: String? = null
        // This 0 is only a placeholder; when quantity is absent, the mask tells the defaults
        // constructor to ignore it.
        var quantity = 0
        // Bit 1 is cleared once "quantity" has been read; a set bit means its default value applies
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rewardId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rewardId", "reward_id", reader)

                1 -> {
                    quantity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Clearing bit value 2 from -1 gives -3. So this branch runs only when quantity was read,
        // and the primary constructor can take both values directly.
        if (mask == -3) {
            return RedeemRewardBody(rewardId = rewardId
                ?: throw Util.missingProperty("rewardId", "reward_id", reader),
                quantity = quantity)
        }

        // Missing fields are filled in by the synthetic constructor that takes the defaults mask
        val localConstructor: Constructor<RedeemRewardBody> = this.constructorRef
            ?: RedeemRewardBody::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For example, {"reward_id":"a"} leaves mask at -1, so the call passes ("a", 0, -1, null)
        // and the constructor substitutes its quantity default. A missing reward_id still throws
        // here.
        return localConstructor.newInstance(
            rewardId ?: throw Util.missingProperty("rewardId", "reward_id", reader),
            quantity,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RedeemRewardBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward_id")
        stringAdapter.toJson(writer, value.rewardId)

        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RedeemRewardBody)"
}
