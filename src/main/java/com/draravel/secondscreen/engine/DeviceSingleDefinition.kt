/*
 * Builds the remote config repository from the application Context and the ServiceLocator's
 * storage.
 */
package com.draravel.secondscreen.engine

import android.content.Context
import app.config2.ServiceLocator
import app.contentful.RemoteConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceSingleDefinition {
	/**
	 * The cast is to the class itself, so Koin binds RemoteConfigRepository rather than an
	 * interface.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		RemoteConfigRepository(
			applicationContext = scope.get<Context>(),
			config = scope.get<ServiceLocator>().storage
		) as RemoteConfigRepository
	}
}
