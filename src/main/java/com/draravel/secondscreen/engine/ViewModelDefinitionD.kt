/*
 * Builds AuthStateViewModel with the AuthRepository as its one dependency from Koin.
 */
package com.draravel.secondscreen.engine

import app.auth.AuthRepository
import app.content.AuthStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewModelDefinitionD {
	val instance = { scope: Scope, _: ParametersHolder ->
		AuthStateViewModel(authRepository = scope.get<AuthRepository>())
	}
}
