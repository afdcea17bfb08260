/*
 * Supplies a TeamsProviderImpl for TeamsProvider lookups, which TripleViewModelDefinition
 * consumes; the type of its one dependency is inferred from the constructor parameter.
 */
package com.draravel.secondscreen.engine

import app.teams.TeamsProvider
import app.teams.TeamsProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class WrappedCoreServiceDefinition private constructor() :
    Function2<Scope, ParametersHolder, TeamsProvider> {

    companion object { val instance = WrappedCoreServiceDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): TeamsProvider =
        TeamsProviderImpl(p1.get())
}
