/*
 * Binds AuthRepository to AuthRepositoryImpl, whose two constructor arguments are each resolved
 * from the scope by their declared parameter types.
 */
package com.draravel.secondscreen.engine

import app.auth.AuthRepository
import app.auth.AuthRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrackerFactory : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthRepository {
        return AuthRepositoryImpl(p1.get(), p1.get())
    }
}
