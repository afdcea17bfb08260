/*
 * Koin definition that constructs an AppLifecycleObserver from a single dependency resolved from
 * the scope.
 */
package com.draravel.secondscreen.engine

import com.draravel.secondscreen.engine.lifecycle.AppLifecycleObserver
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object AppLifecycleObserverFactory : Lambda<AppLifecycleObserver>(2), Function2<Scope,
        ParametersHolder, AppLifecycleObserver> {
    /**
     * The resolved type is whatever the constructor parameter declares, and p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AppLifecycleObserver =
        AppLifecycleObserver(p1.get())
}
