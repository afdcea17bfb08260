/*
 * Koin definition that builds a ServiceLocator from one dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.config2.ServiceLocator
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object ServiceLocatorFactory : Lambda<ServiceLocator>(2), Function2<Scope, ParametersHolder,
        ServiceLocator> {
    /**
     * TimeProviderFactory looks up this type explicitly, so TimeProvider resolves only while this
     * binding is registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ServiceLocator =
        ServiceLocator(p1.get())
}
