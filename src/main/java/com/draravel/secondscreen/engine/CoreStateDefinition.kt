/*
 * Answers RaceDataTypeRepository lookups with a RaceDataTypeRepositoryImpl, passing it the one
 * dependency its constructor asks for, resolved from the scope by inferred type.
 */
package com.draravel.secondscreen.engine

import app.localevent.RaceDataTypeRepository
import app.localevent.RaceDataTypeRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class CoreStateDefinition private constructor() :
    Function2<Scope, ParametersHolder, RaceDataTypeRepository> {

    companion object { val instance = CoreStateDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): RaceDataTypeRepository =
        RaceDataTypeRepositoryImpl(p1.get())
}
