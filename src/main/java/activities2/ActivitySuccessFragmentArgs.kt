/*
 * Builds the success screen's navigation arguments from a Bundle and requires an integer "points"
 * entry.
 */
package activities2

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActivitySuccessFragmentArgs(val points: Int): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivitySuccessFragmentArgs {
            with (bundle) {
                // The class loader is set on the bundle before it is read.
                classLoader = ActivitySuccessFragmentArgs::class.java.classLoader
                // A missing key throws instead of defaulting, so getInt's zero fallback is never
                // used for an absent value.
                if (!containsKey("points")) throw IllegalArgumentException("Required argument \"points\" is missing and does not have an android:defaultValue")
                val points = getInt("points")
                return ActivitySuccessFragmentArgs(points)
            }
        }
    }
}
