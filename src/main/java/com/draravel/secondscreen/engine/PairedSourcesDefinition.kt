package com.draravel.secondscreen.engine

import app.auth3.AuthApi
import app.auth3.AuthApiImpl
import app.config2.ServiceLocator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class PairedSourcesDefinition private constructor() :
    Function2<Scope, ParametersHolder, AuthApi> {

    companion object { val instance = PairedSourcesDefinition() }

    /**
     * The auth server's settings come from the ServiceLocator, not from a separate binding.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthApi =
        AuthApiImpl(p1.get<ServiceLocator>().network)
}
