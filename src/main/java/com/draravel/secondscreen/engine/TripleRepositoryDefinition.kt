/*
 * Wraps the Play Core ReviewManager, the RaceStateStore and RequestCodes in an InAppReviewManager,
 * which is exposed as the app's own ReviewManager interface.
 */
package com.draravel.secondscreen.engine

import app.prefs.RaceStateStore
import app.result.RequestCodes
import app.review.InAppReviewManager
import app.review.ReviewManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class TripleRepositoryDefinition private constructor() :
    Function2<Scope, ParametersHolder, ReviewManager> {

    companion object { val instance = TripleRepositoryDefinition() }

    /**
     * The Play type is written fully qualified because the imported name ReviewManager refers to
     * app.review.ReviewManager, the return type here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ReviewManager =
        InAppReviewManager(
            p1.get<com.google.android.play.core.review.ReviewManager>(),
            p1.get<RaceStateStore>(),
            p1.get<RequestCodes>(),
        )
}
