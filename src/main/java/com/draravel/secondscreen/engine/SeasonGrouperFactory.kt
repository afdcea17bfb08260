/*
 * Koin definition that builds a SeasonGrouper from one dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.season.SeasonGrouper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object SeasonGrouperFactory : Lambda<SeasonGrouper>(2), Function2<Scope, ParametersHolder,
        SeasonGrouper> {
    /**
     * The parameters in p2 are not read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SeasonGrouper =
        SeasonGrouper(p1.get())
}
