/*
 * Builds the next-race use case for Koin from the shared TimeProvider and RaceEventRepository.
 */
package com.draravel.secondscreen.engine

import app.localevent.RaceEventRepository
import home.NextRaceUseCase
import home.NextRaceUseCaseImpl
import networktime.TimeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentSyncDefinition {
	/**
	 * The cast sets the binding type, so lookups must use NextRaceUseCase, not the Impl class.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		NextRaceUseCaseImpl(
			ntpController = scope.get<TimeProvider>(),
			raceEventController = scope.get<RaceEventRepository>()
		) as NextRaceUseCase
	}
}
