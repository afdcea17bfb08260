/*
 * Creates a TabsViewModel with no constructor arguments, so nothing is drawn from the scope for
 * it.
 */
package com.draravel.secondscreen.engine

import app.home.TabsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlainRouterFactory : (Scope, ParametersHolder) -> TabsViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): TabsViewModel {
        return TabsViewModel()
    }
}
