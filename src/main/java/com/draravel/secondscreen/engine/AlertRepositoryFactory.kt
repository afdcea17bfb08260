/*
 * Koin definition that binds AlertRepository to a ContentfulAlertRepository built with one
 * dependency resolved from the scope.
 */
package com.draravel.secondscreen.engine

import app.alerts.AlertRepository
import app.alerts.ContentfulAlertRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object AlertRepositoryFactory : Lambda<AlertRepository>(2), Function2<Scope, ParametersHolder,
        AlertRepository> {
    /**
     * Callers asking for AlertRepository receive this implementation, and p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AlertRepository =
        ContentfulAlertRepository(p1.get())
}
