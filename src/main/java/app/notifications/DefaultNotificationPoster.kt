/*
 * Posts a notification with a title and text on one app-wide channel, and it can open
 * LaunchActivity with a deep link when tapped. showNotification makes sure the channel exists and
 * then builds the notification. It attaches a PendingIntent only when a deep link is given. It
 * posts under one fixed ID, so a new notification replaces one from this class that is still
 * shown.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.root.LaunchActivity

private const val NOTIFICATION_CHANNEL_ID = "draravel"
/**
 * Single ID shared by every notification this class posts.
 */
private const val GENERAL_NOTIFICATION_ID = 50000

class DefaultNotificationPoster : NotificationPoster {

    /**
     * Channels exist only from Android O onward, so older versions skip this, and the call runs
     * before every post so the channel is in place before it is used.
     */
    private fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    private fun createLaunchIntent(context: Context, deeplink: String): Intent {
        return Intent(context, LaunchActivity::class.java).apply {
            // The deep link is passed under the "link" extra.
            putExtra("link", deeplink)
        }
    }

    override fun showNotification(
        context: Context,
        title: String,
        message: String,
        deeplink: String?
    ) {
        createChannel(context)
        val notificationBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_draravel)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)

        if (deeplink != null) {
            // Request code 0 and an intent that differs only in extras give the same PendingIntent
            // each time, so FLAG_UPDATE_CURRENT swaps in the newest deep link. FLAG_IMMUTABLE
            // stops the receiver from altering the intent.
            notificationBuilder.setContentIntent(
                PendingIntent.getActivity(
                    context, 0,
                    createLaunchIntent(
                        context,
                        deeplink
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Auto-cancel removes the notification when tapped; with no deep link, no content intent
        // is set and a tap opens nothing.
        manager.notify(GENERAL_NOTIFICATION_ID, notificationBuilder.build())

    }

}
