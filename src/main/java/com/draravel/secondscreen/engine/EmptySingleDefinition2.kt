/*
 * Returns a RaceDataViewModel made with its no-argument constructor, reading nothing from the
 * scope or the parameter holder.
 */
package com.draravel.secondscreen.engine

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import syvator.RaceDataViewModel

@Suppress("UNCHECKED_CAST")
internal class EmptySingleDefinition2 private constructor() :
    Function2<Scope, ParametersHolder, RaceDataViewModel> {

    companion object { val instance = EmptySingleDefinition2() }

    override fun invoke(p1: Scope, p2: ParametersHolder): RaceDataViewModel =
        RaceDataViewModel()
}
