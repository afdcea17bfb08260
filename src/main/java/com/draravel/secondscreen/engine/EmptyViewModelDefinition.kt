/*
 * Builds a ContentfulAssetViewModel with its no-argument constructor; the scope and parameters
 * passed in by Koin go unused.
 */
package com.draravel.secondscreen.engine

import app.race.viewmodel.ContentfulAssetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class EmptyViewModelDefinition private constructor() :
    Function2<Scope, ParametersHolder, ContentfulAssetViewModel> {

    companion object { val instance = EmptyViewModelDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): ContentfulAssetViewModel =
        ContentfulAssetViewModel()
}
