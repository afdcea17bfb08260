/*
 * Creates a ServiceWrapper around the Android Context registered with Koin, which must be set up
 * before this definition is first resolved.
 */
package com.draravel.secondscreen.engine

import app.result.ServiceWrapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceWrapperFactory : (Scope, ParametersHolder) -> ServiceWrapper {
    override fun invoke(p1: Scope, p2: ParametersHolder): ServiceWrapper {
        return ServiceWrapper(p1.androidContext())
    }
}
