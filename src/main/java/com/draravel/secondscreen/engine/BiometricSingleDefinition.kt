package com.draravel.secondscreen.engine

import androidx.biometric.BiometricManager
import app.prefs.RaceStateStore
import dialogs.BiometricAuthenticator
import dialogs.BiometricAuthenticatorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BiometricSingleDefinition {
	/**
	 * Registered as BiometricAuthenticator. Needs a BiometricManager definition and
	 * RaceStateStore.
	 */
	val instance = { scope: Scope, _: DefinitionParameters ->
		BiometricAuthenticatorImpl(
			biometricManager = scope.get<BiometricManager>(),
			raceStateStore = scope.get<RaceStateStore>()
		) as BiometricAuthenticator
	}
}
