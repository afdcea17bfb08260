/*
 * Builds the loyalty profile controller on top of the LoyaltyApi singleton that
 * PlaybackSingleDefinition registers.
 */
package com.draravel.secondscreen.engine

import app.loyalty.tier.LoyaltyApi
import app.loyalty.tier.LoyaltyProfileController
import app.loyalty.tier.LoyaltyProfileControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepositorySingleDefinition {
	/**
	 * Bound as LoyaltyProfileController through the cast.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		LoyaltyProfileControllerImpl(loyaltyApi = scope.get<LoyaltyApi>()) as LoyaltyProfileController
	}
}
