/*
 * Binds ActivitiesController to ActivitiesControllerImpl, and each of its three constructor
 * arguments is looked up in the scope, so each type needs its own definition.
 */
package com.draravel.secondscreen.engine

import app.activity.ActivitiesController
import app.activity.ActivitiesControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigManagerFactory : (Scope, ParametersHolder) -> ActivitiesController {
    override fun invoke(p1: Scope, p2: ParametersHolder): ActivitiesController {
        return ActivitiesControllerImpl(p1.get(), p1.get(), p1.get())
    }
}
