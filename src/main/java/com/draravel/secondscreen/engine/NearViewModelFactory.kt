/*
 * Koin definition that builds a NearViewModel from five dependencies resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.ui.near.NearViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object NearViewModelFactory : Lambda<NearViewModel>(2), Function2<Scope, ParametersHolder,
        NearViewModel> {
    /**
     * Each get() takes its type from the matching constructor parameter, and p2 is unused, so
     * callers need no parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NearViewModel = NearViewModel(p1.get(),
            p1.get(), p1.get(), p1.get(), p1.get())
}
