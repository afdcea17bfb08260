/*
 * Builds the navigation action from the explanation screen to the map screen. The companion
 * factory is the only way to create it, and the private data class carries the race event id and
 * the race id. The same class reports the action id and packs both values into a Bundle.
 */
package com.draravel.secondscreen.ui.screens.content.jalvetix.explained

import android.os.Bundle
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class JalveTixExplainedFragmentDirections private constructor() {
    companion object {
        fun actionToJalveTixMap(raceEventId: String, raceId: Int): NavDirections =
            ActionJalveTixExplainedFragmentToJalveTixMapFragment(
                raceEventId = raceEventId,
                raceId = raceId
            )
    }

    private data class ActionJalveTixExplainedFragmentToJalveTixMapFragment(
        val raceEventId: String,
        val raceId: Int
    ) : NavDirections {
        /**
         * Fixed resource id of the navigation action, the same for every instance.
         */
        override val actionId: Int =
            R.id.action_jalveTixExplainedFragment_to_jalveTixMapFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("raceEventId", raceEventId)
                putInt("raceId", raceId)
            }
    }
}
