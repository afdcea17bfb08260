/*
 * Koin definition that builds a RaceOverviewViewModel from five dependencies resolved from the
 * scope.
 */
package com.draravel.secondscreen.engine

import app.race.viewmodel.RaceOverviewViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object RaceOverviewViewModelFactory : Lambda<RaceOverviewViewModel>(2), Function2<Scope,
        ParametersHolder, RaceOverviewViewModel> {
    /**
     * Each get() takes its type from the constructor parameter at that position, and caller
     * parameters are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RaceOverviewViewModel =
        RaceOverviewViewModel(p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
}
