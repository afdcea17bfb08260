/*
 * Syncs a boolean notification setting with a remote topic, and refreshes all settings.
 */
package app.notifications

import app.result.Result
import settings.BooleanSetting

interface RemoteNotificationSettings {
    suspend fun updateNotificationTopic(persistentValue: BooleanSetting, newState: Boolean, topic: String): Result<Unit, Throwable>
    fun refreshRemoteNotificationState()
}
