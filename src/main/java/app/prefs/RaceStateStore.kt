/*
 * Declares storage for race viewing state: readiness and version migration, live and active flags,
 * layout mode, mute and reminder switches, and per-event notified and watched marks. It also
 * covers start times kept per race day, saved day and event selections, and progress for a race.
 */
package app.prefs

import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import java.util.Date

interface RaceStateStore {
    fun isReady(): Boolean
    fun migrate(currentVersion: Int): Int
    fun setReminderEnabled(enabled: Boolean)
    fun isEventNotified(raceEvent: RaceEvent): Boolean
    var raceId: String?
    fun setLive(live: Boolean)
    fun isLive(): Boolean
    fun isActive(): Boolean
    fun getDayOf(event: RaceEvent): RaceDay?
    fun getRaceStart(race: Race): Date?
    fun setState(state: RaceLayoutMode)
    fun getState(): RaceLayoutMode
    fun setMuted(muted: Boolean)
    fun setVersion(version: Int)
    /**
     * Both the position and the day length may be null.
     */
    fun saveStartPosition(position: Date?, day: RaceDay, raceDayLengthMs: Long?)
    fun getStartTime(raceDay: RaceDay): Date?
    fun markWatched(raceEvent: RaceEvent)
    fun saveEvents(raceEvents: List<RaceEvent>)
    fun getProgress(race: Race): Double
    fun saveSelection(day: RaceDay, event: RaceEvent)
}
