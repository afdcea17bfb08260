/*
 * Builds the profile editing view model from the country source, the profile controller and the
 * whole ServiceLocator.
 */
package com.draravel.secondscreen.engine

import app.config2.ServiceLocator
import app.profile.UserProfileController
import country.CountrySource
import editprofile.EditProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewModelDefinitionB {
	/**
	 * Unlike the API definitions, this passes the ServiceLocator itself rather than one of its
	 * parts.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		EditProfileViewModel(
			countriesRepo = scope.get<CountrySource>(),
			userProfileController = scope.get<UserProfileController>(),
			localConfig = scope.get<ServiceLocator>()
		)
	}
}
