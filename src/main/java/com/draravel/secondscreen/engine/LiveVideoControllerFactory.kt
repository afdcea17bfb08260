/*
 * Builds a LiveVideoController from eight scope lookups, each typed by the matching constructor
 * parameter, so changing a parameter's type changes which definition is resolved.
 */
package com.draravel.secondscreen.engine

import com.draravel.secondscreen.engine.controllers.video.LiveVideoController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LiveVideoControllerFactory : (Scope, ParametersHolder) -> LiveVideoController {
    override fun invoke(p1: Scope, p2: ParametersHolder): LiveVideoController {
        return LiveVideoController(p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }
}
