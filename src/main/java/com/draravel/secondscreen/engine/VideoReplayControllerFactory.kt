/*
 * Builds a VideoReplayController from four scope lookups typed by its constructor, so one
 * unresolved dependency makes the whole creation throw instead of returning.
 */
package com.draravel.secondscreen.engine

import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoReplayControllerFactory : (Scope, ParametersHolder) -> VideoReplayController {
    override fun invoke(p1: Scope, p2: ParametersHolder): VideoReplayController {
        return VideoReplayController(p1.get(), p1.get(), p1.get(), p1.get())
    }
}
