/*
 * Registers a DefaultLauncher, which needs no dependencies, as the app's RequestLauncher.
 */
package com.draravel.secondscreen.engine

import app.request.DefaultLauncher
import app.request.RequestLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyServiceDefinition {
	val instance = { _: Scope, _: ParametersHolder ->
		DefaultLauncher() as RequestLauncher
	}
}
