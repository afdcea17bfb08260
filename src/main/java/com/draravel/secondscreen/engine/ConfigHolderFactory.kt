/*
 * Binds CountrySource to a CountryRepository whose single dependency is resolved from the scope by
 * its declared parameter type.
 */
package com.draravel.secondscreen.engine

import country.CountryRepository
import country.CountrySource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigHolderFactory : (Scope, ParametersHolder) -> CountrySource {
    override fun invoke(p1: Scope, p2: ParametersHolder): CountrySource {
        return CountryRepository(p1.get())
    }
}
