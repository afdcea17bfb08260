/*
 * Creates a HomeViewModel and resolves all eight constructor arguments from the scope by type, so
 * a missing definition for any one fails the whole creation.
 */
package com.draravel.secondscreen.engine

import home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DashboardViewModelFactory : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeViewModel {
        return HomeViewModel(p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }
}
