/*
 * Builds the activities view model from the activities controller and the redeem use case.
 */
package com.draravel.secondscreen.engine

import activities2.ActivitiesViewModel
import activities2.RedeemUseCase
import app.activity.ActivitiesController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewModelDefinitionE {
	/**
	 * Registered with viewModel, so each owner gets its own instance.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		ActivitiesViewModel(
			activitiesController = scope.get<ActivitiesController>(),
			redeemUseCase = scope.get<RedeemUseCase>()
		)
	}
}
