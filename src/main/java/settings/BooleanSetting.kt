/*
 * Lists the boolean settings, each pairing its stored key name with the value returned when
 * nothing has been saved under it yet.
 */
package settings

enum class BooleanSetting(override val key: String, val defaultValue: Boolean): Setting<Boolean> {
    IS_NO_SPOILERS_MODE_ON("is_no_spoilers_mode_on", true),
    HAS_SEEN_HOMESCREEN("has_seen_homescreen", false),
    BIOMETRICS_ENABLED("biometrics_enabled", false),
    NOTIFICATIONS_RACES("notifications_races", true),
    NOTIFICATIONS_EVENTS("notifications_events", true),
    NOTIFICATIONS_NEWS("notifications_news", true),
    NOTIFICATIONS_TICKETS("notifications_tickets", true),
}
