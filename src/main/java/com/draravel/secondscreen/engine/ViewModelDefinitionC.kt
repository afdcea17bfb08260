package com.draravel.secondscreen.engine

import app.notifications.RemoteNotificationSettings
import app.profile.UserProfileController
import app.settings.preferences.PreferencesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import settings.SettingsStore

internal object ViewModelDefinitionC {
	/**
	 * One PreferencesViewModel per owner. Its UserProfileController is passed in as
	 * validateUserSession.
	 */
	val instance = { scope: Scope, _: DefinitionParameters ->
		PreferencesViewModel(
			settingsStore = scope.get<SettingsStore>(),
			notificationSettings = scope.get<RemoteNotificationSettings>(),
			validateUserSession = scope.get<UserProfileController>()
		)
	}
}
