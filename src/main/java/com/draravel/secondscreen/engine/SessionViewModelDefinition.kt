/*
 * Creates a LandingViewModel from the ServiceLocator, the app.config2 RemoteConfigSource and the
 * AuthRepository, all taken from the Koin scope in constructor order.
 */
package com.draravel.secondscreen.engine

import app.auth.AuthRepository
import app.config2.RemoteConfigSource
import app.config2.ServiceLocator
import app.onboarding2.LandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class SessionViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, LandingViewModel> {

    companion object { val instance = SessionViewModelDefinition() }

    /**
     * No parameters from the call site are read, so callers request it without arguments.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LandingViewModel =
        LandingViewModel(p1.get<ServiceLocator>(), p1.get<RemoteConfigSource>(), p1.get<AuthRepository>())
}
