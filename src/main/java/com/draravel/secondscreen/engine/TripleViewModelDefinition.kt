/*
 * Builds a RaceOrderViewModel from a RaceDataNotifier and two services made by other definitions
 * in this package, all resolved from the Koin scope when the view model is requested.
 */
package com.draravel.secondscreen.engine

import app.localevent.RaceDataNotifier
import app.localevent.JalveTixService2
import app.teams.TeamsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import syvator.RaceOrderViewModel

@Suppress("UNCHECKED_CAST")
internal class TripleViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, RaceOrderViewModel> {

    /**
     * The private constructor leaves this shared object as the only instance handed to Koin.
     */
    companion object { val instance = TripleViewModelDefinition() }

    /**
     * TeamsProvider and JalveTixService2 are the types that WrappedCoreServiceDefinition and
     * SessionControllerDefinition produce.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RaceOrderViewModel =
        RaceOrderViewModel(p1.get<RaceDataNotifier>(), p1.get<TeamsProvider>(), p1.get<JalveTixService2>())
}
