package app.result

import app.ui.util.nextUpcomingEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.ui.components.views.RolexBannerView
import networktime.TimeProvider
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Chooses what the race list's banner counts down to: the next race day still to start in the next
 * upcoming event, else that event's start, else (no event to come) the local time.
 */
class RolexBannerModeResolver : KoinComponent {
    fun resolve(raceEvents: List<RaceEvent>): RolexBannerView.Mode {
        val event = raceEvents.nextUpcomingEvent() ?: return RolexBannerView.Mode.LocalMode
        val now = DateTime(get<TimeProvider>().now())
        val day = event.displayableRaceDays?.firstOrNull { it.startDateTime.isAfter(now) }
        return day?.let { RolexBannerView.Mode.RaceDayMode(it) } ?: RolexBannerView.Mode.RaceEventMode(event)
    }
}
