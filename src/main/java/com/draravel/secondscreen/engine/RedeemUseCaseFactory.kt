/*
 * Koin definition that binds RedeemUseCase to RedeemUseCaseImpl, built with two dependencies from
 * the scope.
 */
package com.draravel.secondscreen.engine

import activities2.RedeemUseCase
import activities2.RedeemUseCaseImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object RedeemUseCaseFactory : Lambda<RedeemUseCase>(2), Function2<Scope, ParametersHolder,
        RedeemUseCase> {
    /**
     * The parameters passed in p2 are not read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RedeemUseCase = RedeemUseCaseImpl(p1.get(),
            p1.get())
}
