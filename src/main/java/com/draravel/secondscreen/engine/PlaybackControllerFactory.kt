/*
 * Binds RemoteNotificationSettings to FirebaseRemoteNotificationSettings and passes both
 * dependencies as named arguments, whose types come from those parameters' declarations.
 * ComponentLookup resolves this same binding from the root scope.
 */
package com.draravel.secondscreen.engine

import app.notifications.FirebaseRemoteNotificationSettings
import app.notifications.RemoteNotificationSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlaybackControllerFactory : (Scope, ParametersHolder) -> RemoteNotificationSettings {
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteNotificationSettings {
        return FirebaseRemoteNotificationSettings(persistentSettings = p1.get(), networkChecker = p1.get())
    }
}
