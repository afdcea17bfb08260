/*
 * Returns a new SharedAppState on every invocation, built with no constructor arguments and no
 * lookups from the scope.
 */
package com.draravel.secondscreen.engine

import app.state.SharedAppState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedAppStateFactory : (Scope, ParametersHolder) -> SharedAppState {
    override fun invoke(p1: Scope, p2: ParametersHolder): SharedAppState {
        return SharedAppState()
    }
}
