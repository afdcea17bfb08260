/*
 * Picks the banner mode for a list of race events at one instant, which defaults to the injected
 * TimeProvider's clock. It checks for a race day running now inside a running event, then a later
 * day of that event, then any event starting later. The first match in that order wins, and
 * LocalMode covers the rest.
 */
package app.result

import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.ui.components.views.RolexBannerView
import networktime.TimeProvider
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class BannerResolver : KoinComponent {
    fun resolveBanner(events: List<RaceEvent>, now: DateTime =
        DateTime(get<TimeProvider>().now())): RolexBannerView.Mode {
        // Both bounds are strict, so an event starting exactly at now is neither live nor
        // upcoming.
        val liveEvent = events.firstOrNull { it.startDateTime.isBefore(now) && it.endDateTime.isAfter(now)}
        val liveDay = liveEvent?.displayableRaceDays?.firstOrNull { it.startDateTime.isBefore(now) && it.endDateTime.isAfter(now) }

        val nextDay = liveEvent?.displayableRaceDays?.firstOrNull { it.startDateTime.isAfter(now) }
        val nextEvent = events.firstOrNull { it.startDateTime.isAfter(now)}

        return when {
            liveDay != null -> RolexBannerView.Mode.LocalMode
            nextDay != null -> RolexBannerView.Mode.RaceDayMode(nextDay)
            nextEvent != null -> RolexBannerView.Mode.RaceEventMode(nextEvent)
            else -> RolexBannerView.Mode.LocalMode
        }
    }
}
