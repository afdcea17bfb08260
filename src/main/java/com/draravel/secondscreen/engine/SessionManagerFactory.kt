/*
 * Binds RewardsRepository to RewardsControllerImpl, which receives three dependencies, each
 * resolved from the scope by the type of its constructor parameter.
 */
package com.draravel.secondscreen.engine

import app.loyalty.RewardsControllerImpl
import app.loyalty.RewardsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionManagerFactory : (Scope, ParametersHolder) -> RewardsRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): RewardsRepository {
        return RewardsControllerImpl(p1.get(), p1.get(), p1.get())
    }
}
