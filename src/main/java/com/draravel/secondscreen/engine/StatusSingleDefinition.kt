/*
 * Builds the user profile API from the ServiceLocator's preferences and the TokenAuthenticator,
 * bound as UserProfileApi.
 */
package com.draravel.secondscreen.engine

import app.auth2.TokenAuthenticator
import app.config2.ServiceLocator
import app.profile.UserProfileApi
import app.profile.UserProfileApiImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StatusSingleDefinition {
	/**
	 * Lookups must use UserProfileApi, as SettingsSingleDefinition and
	 * TeamSelectViewModelDefinition do.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		UserProfileApiImpl(
			config = scope.get<ServiceLocator>().preferences,
			authenticator = scope.get<TokenAuthenticator>()
		) as UserProfileApi
	}
}
