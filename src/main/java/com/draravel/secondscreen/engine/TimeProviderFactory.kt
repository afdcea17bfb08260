/*
 * Koin definition that supplies TimeProvider as a TrueTimeClock built around a ServiceLocator
 * taken from the scope.
 */
package com.draravel.secondscreen.engine

import app.config2.ServiceLocator
import networktime.TimeProvider
import networktime.TrueTimeClock
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object TimeProviderFactory : Lambda<TimeProvider>(2), Function2<Scope, ParametersHolder,
        TimeProvider> {
    /**
     * The explicit type argument makes get() look up the ServiceLocator binding instead of
     * inferring the type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TimeProvider = TrueTimeClock(p1.get<ServiceLocator>())
}
