/*
 * Builds the onboarding controller on the UserProfileApi that StatusSingleDefinition registers,
 * bound as OnboardingController.
 */
package com.draravel.secondscreen.engine

import app.onboarding.OnboardingController
import app.onboarding.OnboardingControllerImpl
import app.profile.UserProfileApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsSingleDefinition {
	val instance = { scope: Scope, _: ParametersHolder ->
		OnboardingControllerImpl(userProfileApi = scope.get<UserProfileApi>()) as OnboardingController
	}
}
