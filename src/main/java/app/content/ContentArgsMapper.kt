/*
 * Maps home screen arguments to one post-load race list action, or to null when neither id is set.
 */
package app.content

import app.home.RaceListFragment
import com.draravel.secondscreen.ui.screens.content.HomeFragmentArgs

class ContentArgsMapper {
    fun toRaceTarget(args: HomeFragmentArgs): RaceListFragment.PostLoadEvent? = with(args) {
        // raceId wins: with both ids set, the race is viewed and ticketId is ignored.
        when {
            raceId != null -> RaceListFragment.PostLoadEvent(
                raceId!!,
                RaceListFragment.PostLoadEvent.Action.VIEW_RACE
            )
            ticketId != null -> RaceListFragment.PostLoadEvent(
                ticketId!!,
                RaceListFragment.PostLoadEvent.Action.BUY_TICKET
            )
            else -> null
        }
    }
}
