/*
 * Builds the race viewing activity's arguments from a Bundle, requiring a non-null race_event_id
 * and defaulting force_replay to false.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing

import android.os.Bundle
import androidx.navigation.NavArgs

data class RaceViewingActivityArgs(
    val raceEventId: String,
    val forceReplay: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RaceViewingActivityArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.classLoader = RaceViewingActivityArgs::class.java.classLoader
            val __raceEventId: String
            // A missing key and a key present with a null value both end in
            // IllegalArgumentException.
            if (bundle.containsKey("race_event_id")) {
                __raceEventId = bundle.getString("race_event_id") ?: throw IllegalArgumentException("Argument \"race_event_id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"race_event_id\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle holding only race_event_id yields forceReplay = false.
            val __forceReplay: Boolean = if (bundle.containsKey("force_replay")) {
                bundle.getBoolean("force_replay")
            } else {
                false
            }
            return RaceViewingActivityArgs(__raceEventId, __forceReplay)
        }
    }
}
