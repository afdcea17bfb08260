package com.draravel.secondscreen.engine

import app.config2.ServiceLocator
import app.profile.UserProfileController
import country.CountrySource
import editprofile.EditProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ViewModelDefinitionB {
	/**
	 * One EditProfileViewModel per owner. CountrySource, UserProfileController and ServiceLocator
	 * must resolve when the view model is requested.
	 */
	val instance = { scope: Scope, _: DefinitionParameters ->
		EditProfileViewModel(
			countriesSource = scope.get<CountrySource>(),
			profileApi = scope.get<UserProfileController>(),
			serviceLocator = scope.get<ServiceLocator>()
		)
	}
}
