/*
 * Koin definition that creates a LoginViewModel whose three constructor arguments all come from
 * the scope.
 */
package com.draravel.secondscreen.engine

import app.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class ConfigViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, LoginViewModel> {

    companion object { val instance = ConfigViewModelDefinition() }

    /**
     * Each bare get() takes its type from the LoginViewModel constructor parameter in that
     * position, so reordering those parameters changes which bindings are fetched.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginViewModel =
        LoginViewModel(p1.get(), p1.get(), p1.get())
}
