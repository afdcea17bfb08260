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
     * Network and preferences both come from the ServiceLocator, not from separate bindings. The
     * locator is looked up once for each argument.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthApi =
        AuthApiImpl(p1.get<ServiceLocator>().getNetwork(), p1.get<ServiceLocator>().getPreferences())
}
