/*
 * Supplies Koin with the biometric authenticator, built from the BiometricManager and
 * RaceStateStore the container already holds.
 */
package com.draravel.secondscreen.engine

import androidx.biometric.BiometricManager
import app.prefs.RaceStateStore
import dialogs.BiometricAuthenticator
import dialogs.BiometricAuthenticatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricSingleDefinition {
	/**
	 * The cast makes Koin key this singleton as BiometricAuthenticator, so callers must ask for
	 * the interface.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		BiometricAuthenticatorImpl(
			biometricManager = scope.get<BiometricManager>(),
			persistentSettings = scope.get<RaceStateStore>()
		) as BiometricAuthenticator
	}
}
