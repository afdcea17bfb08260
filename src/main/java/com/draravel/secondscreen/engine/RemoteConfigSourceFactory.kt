/*
 * Koin definition that supplies RemoteConfigSource as a RemoteConfigRepository built from one
 * dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.config2.RemoteConfigRepository
import app.config2.RemoteConfigSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object RemoteConfigSourceFactory : Lambda<RemoteConfigSource>(2), Function2<Scope, ParametersHolder,
        RemoteConfigSource> {
    /**
     * Callers asking for RemoteConfigSource receive this implementation, and p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteConfigSource =
        RemoteConfigRepository(p1.get())
}
