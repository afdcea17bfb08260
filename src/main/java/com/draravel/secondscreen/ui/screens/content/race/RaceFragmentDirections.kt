/*
 * Builds the navigation actions that lead away from the race detail screen. Each action is a
 * NavDirections that pairs an action id with a Bundle of arguments. The private constructor means
 * callers use only the companion factories.
 */
package com.draravel.secondscreen.ui.screens.content.race

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class RaceFragmentDirections private constructor() {
  private data class ActionToJalveTix(
    val raceEventId: String? = "",
    val raceId: String? = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_expandedRaceFragment_to_nav_graph_race_map

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys are camelCase, while the watch action uses snake_case keys. Each key must
        // match the argument name that the destination reads.
        result.putString("raceEventId", this.raceEventId)
        result.putString("raceId", this.raceId)
        return result
      }
  }

  private data class WatchFromDetailAction(
    val raceEventId: String,
    val forceReplay: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.watch_from_detail

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("race_event_id", this.raceEventId)
        result.putBoolean("force_replay", this.forceReplay)
        return result
      }
  }

  companion object {
    fun actionToJalveTix(raceEventId: String?, raceId: String?): NavDirections =
        ActionToJalveTix(raceEventId, raceId)

    /**
     * Carries no arguments, only the action id.
     */
    fun actionToViewMap(): NavDirections = ActionOnlyNavDirections(R.id.view_map)

    /**
     * The destination receives the event id under race_event_id and a force_replay flag.
     */
    fun watchFromDetail(raceEventId: String, forceReplay: Boolean): NavDirections =
        WatchFromDetailAction(raceEventId, forceReplay)
  }
}
