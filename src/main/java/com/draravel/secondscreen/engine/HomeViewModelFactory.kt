/*
 * Koin definition that builds a HomeViewModel from one dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.ui.HomeViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object HomeViewModelFactory : Lambda<HomeViewModel>(2), Function2<Scope, ParametersHolder,
        HomeViewModel> {
    /**
     * The parameters in p2 are not read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeViewModel =
        HomeViewModel(p1.get())
}
