/*
 * Builds the loyalty API from the ServiceLocator's preferences and the TokenAuthenticator, bound
 * to the LoyaltyApi interface.
 */
package com.draravel.secondscreen.engine

import app.auth2.TokenAuthenticator
import app.config2.ServiceLocator
import app.loyalty.tier.LoyaltyApi
import app.loyalty.tier.LoyaltyApiImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaybackSingleDefinition {
	/**
	 * Only the preferences part of ServiceLocator is passed on, read when this singleton is built.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		LoyaltyApiImpl(
			config = scope.get<ServiceLocator>().preferences,
			authenticator = scope.get<TokenAuthenticator>()
		) as LoyaltyApi
	}
}
