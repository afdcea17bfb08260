/*
 * Koin definition that satisfies AlertsView with a PreferencesStore built from two dependencies
 * resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.alerts.AlertsView
import app.prefs.PreferencesStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object AlertsViewFactory : Lambda<AlertsView>(2), Function2<Scope, ParametersHolder,
        AlertsView> {
    /**
     * Each get() takes its type from the matching constructor parameter, and p2 is unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AlertsView = PreferencesStore(p1.get(),
            p1.get())
}
