/*
 * Creates a LeaderboardViewModel, looking up its single dependency in the Koin scope by the
 * constructor's parameter type each time it is invoked.
 */
package com.draravel.secondscreen.engine

import app.leaderboard.ui.LeaderboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LeaderboardViewModelFactory : (Scope, ParametersHolder) -> LeaderboardViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): LeaderboardViewModel {
        return LeaderboardViewModel(p1.get())
    }
}
