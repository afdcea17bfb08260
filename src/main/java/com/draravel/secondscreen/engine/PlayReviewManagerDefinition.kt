/*
 * Creates the Play Core ReviewManager through ReviewManagerFactory, passing the Context bound in
 * the Koin scope; TripleRepositoryDefinition uses this type to build InAppReviewManager.
 */
package com.draravel.secondscreen.engine

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class PlayReviewManagerDefinition private constructor() :
    Function2<Scope, ParametersHolder, ReviewManager> {

    companion object { val instance = PlayReviewManagerDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): ReviewManager =
        ReviewManagerFactory.create(p1.get<Context>())
}
