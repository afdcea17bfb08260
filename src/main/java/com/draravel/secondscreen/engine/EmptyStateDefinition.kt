/*
 * Binds the NotificationPoster interface to a new DefaultNotificationPoster, so code asking Koin
 * for NotificationPoster gets this implementation without any further dependencies.
 */
package com.draravel.secondscreen.engine

import app.notifications.DefaultNotificationPoster
import app.notifications.NotificationPoster
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class EmptyStateDefinition private constructor() :
    Function2<Scope, ParametersHolder, NotificationPoster> {

    companion object { val instance = EmptyStateDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationPoster =
        DefaultNotificationPoster()
}
