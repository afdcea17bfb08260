package com.draravel.secondscreen.engine

import app.request.DefaultLauncher
import app.request.RequestLauncher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmptyServiceDefinition {
	/**
	 * No dependencies. Registered under RequestLauncher.
	 */
	val instance = { _: Scope, _: DefinitionParameters ->
		DefaultLauncher() as RequestLauncher
	}
}
