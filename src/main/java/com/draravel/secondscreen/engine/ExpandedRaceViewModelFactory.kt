/*
 * Koin definition that supplies ExpandedRaceViewModel as ExpandedRaceViewModelImpl, built from one
 * dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.race.viewmodel.ExpandedRaceViewModel
import app.race.viewmodel.ExpandedRaceViewModelImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object ExpandedRaceViewModelFactory : Lambda<ExpandedRaceViewModel>(2), Function2<Scope,
        ParametersHolder, ExpandedRaceViewModel> {
    /**
     * Callers typed against ExpandedRaceViewModel receive this implementation, and any parameters
     * passed at resolution are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ExpandedRaceViewModel =
        ExpandedRaceViewModelImpl(p1.get())
}
