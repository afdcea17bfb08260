/*
 * Builds the preferences view model from the settings store, remote notification settings and the
 * profile controller; it is registered with viewModel.
 */
package com.draravel.secondscreen.engine

import app.notifications.RemoteNotificationSettings
import app.profile.UserProfileController
import app.settings.preferences.PreferencesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsStore

internal object ViewModelDefinitionC {
	/**
	 * RemoteNotificationSettings is the same type the application reads at start to refresh
	 * notification state.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		PreferencesViewModel(
			persistentSettings = scope.get<SettingsStore>(),
			remoteNotificationSettings = scope.get<RemoteNotificationSettings>(),
			userProfileController = scope.get<UserProfileController>()
		)
	}
}
