/*
 * Koin definition that builds an ActivityDetailsViewModel from one dependency resolved from the
 * scope plus one value supplied by the caller.
 */
package com.draravel.secondscreen.engine

import activities2.ActivityDetailsViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Lambda with arity 2 that also implements Function2, so Koin can call it with the scope and the
 * resolution parameters.
 */
public object ActivityDetailsViewModelFactory : Lambda<ActivityDetailsViewModel>(2), Function2<Scope,
        ParametersHolder, ActivityDetailsViewModel> {
    /**
     * p2.get(0) reads the first parameter passed at resolution, so callers must supply one.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ActivityDetailsViewModel =
        ActivityDetailsViewModel(p1.get(), p2.get(0))
}
