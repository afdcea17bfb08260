/*
 * Builds a RaceEventViewModel from four scope dependencies; the RaceEventRepository among them is
 * the one ServicePairDefinition produces.
 */
package com.draravel.secondscreen.engine

import app.localevent.RaceEventRepository
import app.prefs.RaceStateStore
import app.telladex.RaceEventViewModel
import app.request.RequestLauncher
import networktime.TimeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class DeviceViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, RaceEventViewModel> {

    companion object { val instance = DeviceViewModelDefinition() }

    /**
     * Arguments follow the constructor's order, and each get names its type explicitly, so the
     * lookups do not rely on type inference.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RaceEventViewModel =
        RaceEventViewModel(
            p1.get<RaceEventRepository>(),
            p1.get<TimeProvider>(),
            p1.get<RaceStateStore>(),
            p1.get<RequestLauncher>(),
        )
}
