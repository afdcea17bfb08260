/*
 * Builds a DeleteAccountViewModel from the ServiceLocator, the app.config2 RemoteConfigSource and
 * the UserProfileApi in the scope; Koin throws if any of these has no binding.
 */
package com.draravel.secondscreen.engine

import app.config2.RemoteConfigSource
import app.config2.ServiceLocator
import app.profile.UserProfileApi
import app.settings.DeleteAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class TripleDependencyViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, DeleteAccountViewModel> {

    companion object { val instance = TripleDependencyViewModelDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): DeleteAccountViewModel =
        DeleteAccountViewModel(p1.get<ServiceLocator>(), p1.get<RemoteConfigSource>(), p1.get<UserProfileApi>())
}
