/*
 * Lists the preference entries, each pairing a title string resource with a description string
 * resource, so one screen can render every option from a single list.
 */
package app.settings.preferences

import com.draravel.secondscreen.R

/**
 * Both values are resource IDs rather than text, so callers must resolve them. Declaration order
 * sets ordinal and entries order, and reordering changes any iteration or ordinal-based use.
 */
enum class PreferenceItem(val titleRes: Int, val descriptionRes: Int) {
    RACE_SPOILERS(
        R.string.screens_content_preferences_title_spoilers,
        R.string.screens_content_preferences_description_spoilers
    ),
    BIOMETRICS(
            R.string.screens_content_preferences_title_biometrics,
            R.string.screens_content_preferences_description_biometrics),
    RACE_NOTIFICATIONS(
            R.string.screens_content_preferences_title_notifications_race,
            R.string.screens_content_preferences_description_notifications_race),
    EVENT_NOTIFCATIONS(
        R.string.screens_content_preferences_title_notifications_event,
        R.string.screens_content_preferences_description_notifications_event
    ),
    NEWS_NOTIFICATIONS(
        R.string.screens_content_preferences_title_notifications_news,
        R.string.screens_content_preferences_description_notifications_news
    ),
    TICKET_NOTIFICATIONS(
        R.string.screens_content_preferences_title_notifications_ticket,
        R.string.screens_content_preferences_description_notifications_ticket
    ),
    /**
     * This is the last constant, so adding new entries below it keeps existing ordinals unchanged.
     */
    EMAIL_MARKETING(
        R.string.screens_content_preferences_title_notifications_email,
        R.string.screens_content_preferences_description_notifications_email
    )
}
