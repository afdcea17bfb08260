/*
 * Receives Firebase Cloud Messaging pushes and passes each message's notification title and body,
 * plus the "link" entry from its data map, to a NotificationPoster taken from Koin. New
 * registration tokens are only logged.
 */
package com.draravel.secondscreen.engine.notification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.notifications.NotificationPoster
import org.koin.android.ext.android.get

class FirebaseRemoteNotificationService : FirebaseMessagingService() {
    /**
     * The poster is resolved from Koin on first use rather than when the service is built, and
     * NONE skips the lazy lock.
     */
    private val handler by lazy(LazyThreadSafetyMode.NONE) { get<NotificationPoster>() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        handler.showNotification(
            this,
            remoteMessage.notification?.title.orEmpty(),
            remoteMessage.notification?.body.orEmpty(),
            // the link to open comes from the data payload
            remoteMessage.data["link"],
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(FirebaseRemoteNotificationService::class.simpleName, "Token $token")
    }
}
