/*
 * Holds the two arguments passed to the expanded race screen, a non-null race event id and an
 * is-next flag, and rebuilds them from a navigation Bundle. fromBundle reads the keys in order and
 * throws IllegalArgumentException as soon as one is absent or the id is null.
 */
package com.draravel.secondscreen.ui.screens.content.race

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExpandedRaceFragmentArgs(
    val raceEventId: String,
    val isNext: Boolean
) : NavArgs {
  @Suppress("UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExpandedRaceFragmentArgs {
      // The class loader is set before any read so that values stored in the bundle are
      // unmarshalled with this app's classes.
      bundle.setClassLoader(ExpandedRaceFragmentArgs::class.java.classLoader)
      val __raceEventId : String?
      if (bundle.containsKey("race_event_id")) {
        __raceEventId = bundle.getString("race_event_id")
        if (__raceEventId == null) {
          throw IllegalArgumentException("Argument \"race_event_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"race_event_id\" is missing and does not have an android:defaultValue")
      }
      val __isNext : Boolean
      if (bundle.containsKey("is_next")) {
        __isNext = bundle.getBoolean("is_next")
      } else {
        throw IllegalArgumentException("Required argument \"is_next\" is missing and does not have an android:defaultValue")
      }
      return ExpandedRaceFragmentArgs(__raceEventId, __isNext)
    }
  }
}
