/*
 * Supplies a RaceResultsViewModel built with its no-argument constructor; neither the scope nor
 * any parameters from the call site are read.
 */
package com.draravel.secondscreen.engine

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import syvator.RaceResultsViewModel

@Suppress("UNCHECKED_CAST")
internal class EmptyDataViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, RaceResultsViewModel> {

    companion object { val instance = EmptyDataViewModelDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): RaceResultsViewModel =
        RaceResultsViewModel()
}
