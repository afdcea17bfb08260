/*
 * Koin definition that creates a RaceDrawableViewModel, which is constructed without arguments.
 */
package com.draravel.secondscreen.engine

import app.race.viewmodel.RaceDrawableViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object RaceDrawableViewModelFactory : Lambda<RaceDrawableViewModel>(2), Function2<Scope,
        ParametersHolder, RaceDrawableViewModel> {
    /**
     * Neither the scope nor p2 is used, so this definition depends on no other binding.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RaceDrawableViewModel =
        RaceDrawableViewModel()
}
