/*
 * Builds an AuthWebViewViewModel from an AuthRepository and an Encryptor in the scope, plus two
 * Strings that the caller supplies.
 */
package com.draravel.secondscreen.engine

import app.auth.AuthRepository
import app.auth3.Encryptor
import app.content.AuthWebViewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class ParameterizedViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, AuthWebViewViewModel> {

    companion object { val instance = ParameterizedViewModelDefinition() }

    /**
     * Both strings are positional: index 0 fills the third constructor argument and index 1 fills
     * the fourth, so swapping them at the call site swaps them here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthWebViewViewModel =
        AuthWebViewViewModel(
            p1.get<AuthRepository>(),
            p1.get<Encryptor>(),
            p2.get<String>(0),
            p2.get<String>(1),
        )
}
