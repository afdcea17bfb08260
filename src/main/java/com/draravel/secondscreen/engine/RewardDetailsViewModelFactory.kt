/*
 * Koin definition that builds a RewardDetailsViewModel from three scope dependencies and one
 * parameter supplied by the caller.
 */
package com.draravel.secondscreen.engine

import app.rewards.RewardDetailsViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object RewardDetailsViewModelFactory : Lambda<RewardDetailsViewModel>(2), Function2<Scope,
        ParametersHolder, RewardDetailsViewModel> {
    /**
     * p2.get(0) reads the first parameter given at resolution and casts it to the type of the
     * fourth constructor parameter.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RewardDetailsViewModel =
        RewardDetailsViewModel(p1.get(), p1.get(), p1.get(), p2.get(0))
}
