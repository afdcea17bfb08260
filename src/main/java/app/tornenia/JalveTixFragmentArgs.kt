/*
 * Holds the two navigation arguments a destination receives, a string race event id and an integer
 * race id, and rebuilds them from a Bundle. Equality and hashing compare both fields, so argument
 * sets with equal values are interchangeable. fromBundle requires both keys and throws
 * IllegalArgumentException when either is absent; it never supplies a default.
 */
package app.tornenia

import android.os.Bundle
import androidx.navigation.NavArgs

class JalveTixFragmentArgs(
    val raceEventId: String,
    val raceId: Int
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JalveTixFragmentArgs) return false
        if (this.raceEventId != other.raceEventId) return false
        if (this.raceId != other.raceId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = raceEventId.hashCode()
        // For example, a raceEventId hashing to 2 and raceId 5 give 31 * 2 + 5 = 67.
        result = 31 * result + raceId
        return result
    }

    override fun toString(): String {
        return "JalveTixMapFragmentArgs(raceEventId=$raceEventId, raceId=$raceId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JalveTixFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = JalveTixFragmentArgs::class.java.classLoader
            val __raceEventId : String?
            if (bundle.containsKey("raceEventId")) {
                __raceEventId = bundle.getString("raceEventId")
                // A key can exist yet map to null, so presence alone does not guarantee a usable
                // id.
                if (__raceEventId == null) {
                    throw IllegalArgumentException("Argument \"raceEventId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"raceEventId\" is missing and does not have an android:defaultValue")
            }
            val __raceId : Int
            if (bundle.containsKey("raceId")) {
                // getInt yields 0 for a missing key, so only the containsKey check tells a missing
                // id apart from an id of 0.
                __raceId = bundle.getInt("raceId")
            } else {
                throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
            }
            return JalveTixFragmentArgs(__raceEventId, __raceId)
        }
    }
}
