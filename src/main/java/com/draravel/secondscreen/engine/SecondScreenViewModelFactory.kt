/*
 * Creates a RedeemViewModel from four scope lookups. Because this factory is internal, it can only
 * be referenced from within the same module.
 */
package com.draravel.secondscreen.engine

import app.settings.RedeemViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecondScreenViewModelFactory : (Scope, ParametersHolder) -> RedeemViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): RedeemViewModel {
        return RedeemViewModel(p1.get(), p1.get(), p1.get(), p1.get())
    }
}
