/*
 * Creates a LayoutViewModel from one scope dependency, whose type Kotlin infers from the
 * constructor's single parameter.
 */
package com.draravel.secondscreen.engine

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import syvator.LayoutViewModel

@Suppress("UNCHECKED_CAST")
internal class ContextViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, LayoutViewModel> {

    companion object { val instance = ContextViewModelDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): LayoutViewModel =
        LayoutViewModel(p1.get())
}
