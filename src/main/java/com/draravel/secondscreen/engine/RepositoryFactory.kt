/*
 * Binds LocalEventRepository to LocalEventRepositoryImpl, resolving the implementation's single
 * constructor argument from the current Koin scope by its declared type.
 */
package com.draravel.secondscreen.engine

import app.localevent.LocalEventRepository
import app.localevent.LocalEventRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryFactory : (Scope, ParametersHolder) -> LocalEventRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): LocalEventRepository {
        return LocalEventRepositoryImpl(p1.get())
    }
}
