package com.draravel.secondscreen.engine

import android.content.Context
import app.galsavan.JalveTixApi
import app.galsavan.JalveTixRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextServiceDefinition {
	/**
	 * Takes the Context registered by androidContext in startKoin. Registered as JalveTixApi.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		JalveTixRepository(applicationContext = scope.get<Context>()) as JalveTixApi
	}
}
