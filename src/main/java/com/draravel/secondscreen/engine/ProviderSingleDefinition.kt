/*
 * Binds EncryptedPersistentSettings, built on the SharedPrefsProvider, as the PersistentSettings
 * type.
 */
package com.draravel.secondscreen.engine

import app.prefs.EncryptedPersistentSettings
import app.prefs.PersistentSettings
import app.prefs.SharedPrefsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProviderSingleDefinition {
	/**
	 * Any caller asking for PersistentSettings gets this EncryptedPersistentSettings instance.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		EncryptedPersistentSettings(sharedPreferencesProvider = scope.get<SharedPrefsProvider>()) as PersistentSettings
	}
}
