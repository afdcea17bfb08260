/*
 * Stores a YachtLEDColorSet in JSON as one integer bitmask. Writing ORs together the rawValue of
 * every color in the set, and a null set writes 0. Reading checks each known color against the
 * number and keeps it when all of its bits are set.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import app.racedata3.YachtLEDColorSet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Collections

class LedColorSetJsonAdapter : JsonAdapter<YachtLEDColorSet>() {

    override fun toJson(writer: JsonWriter, value: YachtLEDColorSet?) {
        val byteValue = value?.values?.fold(0) { acc, i ->
            acc or i.rawValue
        } ?: 0
        writer.value(byteValue.toLong())
    }

    override fun fromJson(reader: JsonReader): YachtLEDColorSet? {
        val colorSetByte = reader.nextInt()

        val colorSet = YachtLEDSimpleColor.noColors()
        for (color in YachtLEDSimpleColor.allColors()) {
            // A color counts only if all of its bits are set. For example, a rawValue of 4 with a
            // mask of 5 gives 4 and 5 = 4, so that color is added.
            if (color.rawValue and colorSetByte == color.rawValue) {
                colorSet.add(color)
            }
        }

        return YachtLEDColorSet(Collections.unmodifiableSet(colorSet))
    }

}
