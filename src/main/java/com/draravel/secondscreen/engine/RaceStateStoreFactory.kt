/*
 * Koin definition that satisfies RaceStateStore with a PreferencesStore built from two
 * dependencies resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.prefs.PreferencesStore
import app.prefs.RaceStateStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object RaceStateStoreFactory : Lambda<RaceStateStore>(2), Function2<Scope, ParametersHolder,
        RaceStateStore> {
    /**
     * Each call constructs a new PreferencesStore, apart from the one AlertsViewFactory builds for
     * AlertsView.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RaceStateStore =
        PreferencesStore(p1.get(), p1.get())
}
