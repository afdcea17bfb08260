/*
 * Creates a RequestCodes with no dependencies; TripleRepositoryDefinition fetches this type from
 * the scope when building InAppReviewManager.
 */
package com.draravel.secondscreen.engine

import app.result.RequestCodes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class DefaultStoreDefinition private constructor() :
    Function2<Scope, ParametersHolder, RequestCodes> {

    companion object { val instance = DefaultStoreDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): RequestCodes =
        RequestCodes()
}
