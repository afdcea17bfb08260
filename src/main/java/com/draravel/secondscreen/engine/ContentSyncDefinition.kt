package com.draravel.secondscreen.engine

import app.localevent.RaceEventRepository
import home.NextRaceUseCase
import home.NextRaceUseCaseImpl
import networktime.TimeProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContentSyncDefinition {
	/**
	 * Registered as NextRaceUseCase. Needs TimeProvider and RaceEventRepository, which are
	 * resolved once because this is a single.
	 */
	val instance = { scope: Scope, _: DefinitionParameters ->
		NextRaceUseCaseImpl(
			timeProvider = scope.get<TimeProvider>(),
			localEventSource = scope.get<RaceEventRepository>()
		) as NextRaceUseCase
	}
}
