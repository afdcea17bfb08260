/*
 * Shows a user notification, with an optional deep link.
 */
package app.notifications

import android.content.Context

interface NotificationPoster {
    fun showNotification(context: Context, title: String, message: String, deeplink: String?)
}
