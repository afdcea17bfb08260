/*
 * Keeps Firebase Cloud Messaging topic subscriptions in step with the user's boolean notification
 * settings. updateNotificationTopic turns the subscribe or unsubscribe task into a suspending
 * Result. It passes that Result through peekSuccess with a block that stores newState in the
 * settings store. refreshRemoteNotificationState replays the stored values for four fixed topics,
 * each in its own coroutine on the class's scope, so it returns without waiting for them.
 */
package app.notifications

import app.result.NetworkChecker
import app.result.Result
import app.result.peekSuccess
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import settings.BooleanSetting
import settings.SettingsStore

class FirebaseRemoteNotificationSettings(
    private val firebaseMessaging: FirebaseMessaging = Firebase.messaging,
    private val persistentSettings: SettingsStore,
    private val networkChecker: NetworkChecker,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : RemoteNotificationSettings {

    private val scope = CoroutineScope(dispatcher)

    override suspend fun updateNotificationTopic(
        persistentValue: BooleanSetting,
        newState: Boolean,
        topic: String
    ): Result<Unit, Throwable> {
        // Bridges Firebase's callback Task into the coroutine, which resumes from the success or
        // failure listener, or at once when offline.
        val notificationResult = suspendCancellableCoroutine<Result<Unit, Exception>> { continuation ->
            if (networkChecker.isConnected()) {
                val task = if (newState) {
                    firebaseMessaging.subscribeToTopic(topic)
                } else {
                    firebaseMessaging.unsubscribeFromTopic(topic)
                }

                task.addOnSuccessListener {
                    continuation.resume(Result.Success(Unit))
                }

                task.addOnFailureListener { ex ->
                    continuation.resume(Result.Failure(ex))
                }
            } else {
                // With no connection, no task is started and the caller gets a Failure.
                continuation.resume(Result.Failure(IllegalStateException("No Internet Connection")))
            }
        }

        return notificationResult.peekSuccess {
            persistentSettings.set(persistentValue, newState)
        }
    }

    override fun refreshRemoteNotificationState() {
        // Pairs each stored setting with the messaging topic name it controls.
        val persistentToTopic = listOf(
            BooleanSetting.NOTIFICATIONS_RACES to "races",
            BooleanSetting.NOTIFICATIONS_EVENTS to "events",
            BooleanSetting.NOTIFICATIONS_NEWS to "news",
            BooleanSetting.NOTIFICATIONS_TICKETS to "tickets",
        )

        persistentToTopic.forEach { (persistentSetting, topic) ->
            scope.launch {
                val persistentValue = persistentSettings.get(persistentSetting)
                // Re-sends the stored state, so true subscribes and false unsubscribes, and the
                // same value is handed back to peekSuccess.
                updateNotificationTopic(persistentSetting, persistentValue, topic)
            }
        }
    }
}
