/*
 * Koin definition that binds SeasonTitleProvider to ResourceSeasonTitleProvider, built with one
 * dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.season.ResourceSeasonTitleProvider
import app.season.SeasonTitleProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object SeasonTitleProviderFactory : Lambda<SeasonTitleProvider>(2), Function2<Scope,
        ParametersHolder, SeasonTitleProvider> {
    /**
     * Callers asking for SeasonTitleProvider receive this implementation, and any resolution
     * parameters are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SeasonTitleProvider =
        ResourceSeasonTitleProvider(p1.get())
}
