/*
 * Creates a ContentTabViewModel through its no-argument constructor; nothing is taken from the
 * scope, so the instance gets no injected dependencies.
 */
package com.draravel.secondscreen.engine

import app.content.ContentTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlainViewModelFactory : (Scope, ParametersHolder) -> ContentTabViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentTabViewModel {
        return ContentTabViewModel()
    }
}
