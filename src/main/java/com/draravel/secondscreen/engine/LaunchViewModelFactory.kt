/*
 * Koin definition that builds a LaunchViewModel from ten dependencies, all resolved from the
 * scope.
 */
package com.draravel.secondscreen.engine

import app.ui.launch.LaunchViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object LaunchViewModelFactory : Lambda<LaunchViewModel>(2), Function2<Scope, ParametersHolder,
        LaunchViewModel> {
    /**
     * Each get() takes its type from the matching constructor parameter, so a missing binding for
     * any of the ten makes this whole creation fail.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LaunchViewModel = LaunchViewModel(p1.get(),
            p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
}
