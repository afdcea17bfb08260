package app.prefs

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alerts.AlertsView
import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import settings.BooleanSetting
import settings.SettingsStore
import java.util.Date

/**
 * What the app remembers between runs about races: the no-spoiler choice (kept in [settings]),
 * the VIP pass, the favourite team, the layout, watched events, the replay day picked per event and
 * how far each day was watched, plus the alerts the user dismissed.
 */
class PreferencesStore(
    context: Context,
    private val settings: SettingsStore,
) : RaceStateStore, AlertsView {

    private val prefs = context.getSharedPreferences("race_state_store", Context.MODE_PRIVATE)
    private val dismissedAlerts = MutableLiveData(readSet(DISMISSED_ALERTS).toList())

    /** True while no-spoiler mode is on. */
    override fun isReady(): Boolean = settings[BooleanSetting.IS_NO_SPOILERS_MODE_ON]

    /** The no-spoiler mode, as the onboarding toggle sets it (read back through isReady). */
    override fun setLive(live: Boolean) {
        settings[BooleanSetting.IS_NO_SPOILERS_MODE_ON] = live
    }

    /** The race view's tutorial was dismissed (setReminderEnabled), so it is not shown again. */
    override fun isLive(): Boolean = prefs.getBoolean(REMINDER, false)

    /** The VIP pass, set once a VIP code has been redeemed. */
    override fun setMuted(muted: Boolean) = prefs.edit().putBoolean(VIP, muted).apply()

    override fun isActive(): Boolean = prefs.getBoolean(VIP, false)

    override fun setReminderEnabled(enabled: Boolean) = prefs.edit().putBoolean(REMINDER, enabled).apply()

    override var raceId: String?
        get() = prefs.getString(RACE_ID, null)
        set(value) = prefs.edit().putString(RACE_ID, value).apply()

    override fun setState(state: RaceLayoutMode) = prefs.edit().putString(LAYOUT, state.name).apply()

    override fun getState(): RaceLayoutMode =
        prefs.getString(LAYOUT, null)?.let { RaceLayoutMode.valueOf(it) } ?: RaceLayoutMode.BASIC

    /**
     * Counts the checks made under [currentVersion]: the count starts again at 1 once the version
     * stored by [setVersion] differs.
     */
    override fun migrate(currentVersion: Int): Int {
        val count = if (prefs.getInt(VERSION, -1) == currentVersion) prefs.getInt(VERSION_CHECKS, 0) + 1 else 1
        prefs.edit().putInt(VERSION_CHECKS, count).apply()
        return count
    }

    override fun setVersion(version: Int) = prefs.edit().putInt(VERSION, version).apply()

    /** Watched events, and the upcoming events the user has already been told about. */
    override fun isEventNotified(raceEvent: RaceEvent): Boolean = raceEvent.contentfulId in readSet(NOTIFIED)

    override fun markWatched(raceEvent: RaceEvent) = addToSet(NOTIFIED, listOf(raceEvent.contentfulId))

    override fun saveEvents(raceEvents: List<RaceEvent>) = addToSet(NOTIFIED, raceEvents.map { it.contentfulId })

    override fun saveSelection(day: RaceDay, event: RaceEvent) =
        prefs.edit().putString(DAY_OF + event.contentfulId, day.contentfulId).apply()

    override fun getDayOf(event: RaceEvent): RaceDay? =
        prefs.getString(DAY_OF + event.contentfulId, null)?.let { id -> event.raceDays?.firstOrNull { it.contentfulId == id } }

    /** A null position forgets where the day was left. */
    override fun saveStartPosition(position: Date?, day: RaceDay, raceDayLengthMs: Long?) {
        val edit = prefs.edit()
        if (position == null) edit.remove(POSITION + day.contentfulId) else edit.putLong(POSITION + day.contentfulId, position.time)
        edit.apply()
    }

    override fun getStartTime(raceDay: RaceDay): Date? =
        prefs.getLong(POSITION + raceDay.contentfulId, -1).takeIf { it >= 0 }?.let(::Date)

    /** The saved position that falls inside the race, if any. */
    override fun getRaceStart(race: Race): Date? =
        prefs.all.filterKeys { it.startsWith(POSITION) }.values.filterIsInstance<Long>()
            .firstOrNull { it >= race.startDateTime.millis && it <= race.endDateTime.millis }?.let(::Date)

    /** How much of the race was watched, from 0 to 1. */
    override fun getProgress(race: Race): Double {
        val start = race.startDateTime.millis
        val length = race.endDateTime.millis - start
        val position = getRaceStart(race)?.time ?: return 0.0
        return if (length <= 0) 1.0 else ((position - start).toDouble() / length).coerceIn(0.0, 1.0)
    }

    /** Dismisses the alert with this id. */
    override fun showMessage(message: String) {
        addToSet(DISMISSED_ALERTS, listOf(message))
        dismissedAlerts.postValue(readSet(DISMISSED_ALERTS).toList())
    }

    /** The ids of the dismissed alerts. */
    override fun getAlerts(): LiveData<List<String>> = dismissedAlerts

    private fun readSet(key: String): Set<String> = prefs.getStringSet(key, null).orEmpty()

    private fun addToSet(key: String, values: List<String>) =
        prefs.edit().putStringSet(key, readSet(key) + values).apply()

    private companion object {
        const val VIP = "vip"
        const val REMINDER = "reminder_enabled"
        const val RACE_ID = "race_id"
        const val LAYOUT = "layout"
        const val VERSION = "version"
        const val VERSION_CHECKS = "version_checks"
        const val NOTIFIED = "notified_events"
        const val DAY_OF = "day_of_"
        const val POSITION = "position_"
        const val DISMISSED_ALERTS = "dismissed_alerts"
    }
}
