/*
 * Binds PointsOverviewUsecase to HomeUserLoyaltyUseCaseImpl, pulling each of its three constructor
 * arguments from the Koin scope by their declared types.
 */
package com.draravel.secondscreen.engine

import home.HomeUserLoyaltyUseCaseImpl
import home.PointsOverviewUsecase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthServiceFactory : (Scope, ParametersHolder) -> PointsOverviewUsecase {
    override fun invoke(p1: Scope, p2: ParametersHolder): PointsOverviewUsecase {
        return HomeUserLoyaltyUseCaseImpl(p1.get(), p1.get(), p1.get())
    }
}
