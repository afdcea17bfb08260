/*
 * Koin definition that builds a RewardsViewModel from four scope dependencies and one parameter
 * supplied by the caller.
 */
package com.draravel.secondscreen.engine

import app.rewards.RewardsViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object RewardsViewModelFactory : Lambda<RewardsViewModel>(2), Function2<Scope, ParametersHolder,
        RewardsViewModel> {
    /**
     * The caller must pass at least one parameter, since p2.get(0) indexes the first.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RewardsViewModel = RewardsViewModel(p1.get(),
            p1.get(), p1.get(), p1.get(), p2.get(0))
}
