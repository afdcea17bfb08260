package com.draravel.secondscreen.engine

import android.content.ComponentCallbacks
import app.notifications.RemoteNotificationSettings
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the notification settings from the root Koin scope of the given component.
 */
class ComponentLookup(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<RemoteNotificationSettings> {
    /**
     * Each call resolves again from the root scope and caches nothing, so a factory-registered
     * binding returns a new instance every time. A null qualifier selects the unqualified
     * definition, and null parameters passes none.
     */
    override fun invoke(): RemoteNotificationSettings {
        return component.getKoin().scopeRegistry.rootScope.get(RemoteNotificationSettings::class, qualifier, parameters)
    }
}
