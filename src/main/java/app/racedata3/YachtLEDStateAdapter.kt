/*
 * Converts between an integer bit mask in JSON and a set of LED states.
 */
package app.racedata3

import com.draravel.secondscreen.engine.racedatapi.model.YachtLEDState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Collections
import java.util.EnumSet

class YachtLEDStateAdapter : JsonAdapter<YachtLEDStateSet>() {
    override fun fromJson(reader: JsonReader): YachtLEDStateSet {
        // The JSON value must be a number; nextInt fails on other tokens.
        val data = reader.nextInt()

        val bitSet = EnumSet.noneOf(YachtLEDState::class.java)
        val stateSet = EnumSet.allOf(YachtLEDState::class.java)
        for (v in stateSet) {
            // A state is added when all of its bits are set. Example: with raw values 1 and 4 and
            // data 5, both are added; a state with raw value 0 always matches.
            if ((data and v.rawValue) == v.rawValue) {
                bitSet.add(v)
            }
        }
        return YachtLEDStateSet(values = Collections.unmodifiableSet(bitSet))
    }

    override fun toJson(
        writer: JsonWriter,
        value: YachtLEDStateSet?,
    ) {
        // ORs the raw values of all states together; a null set or empty set writes 0.
        writer.value((value?.values?.fold(0) { acc, v -> acc or v.rawValue } ?: 0).toLong())
    }
}
