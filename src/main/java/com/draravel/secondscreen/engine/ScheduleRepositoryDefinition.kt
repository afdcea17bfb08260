/*
 * Builds the leaderboard use case from the leaderboard source, race events and settings store, and
 * binds it under the LeaderboardRepository type.
 */
package com.draravel.secondscreen.engine

import app.leaderboard.LeaderboardRepository
import app.leaderboard.LeaderboardUsecaseImpl
import app.localevent.RaceEventRepository
import leaderboard.LeaderboardSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsStore

internal object ScheduleRepositoryDefinition {
	/**
	 * Settings come from SettingsStore here, not from RaceStateStore or PersistentSettings.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		LeaderboardUsecaseImpl(
			leaderboardController = scope.get<LeaderboardSource>(),
			raceEventController = scope.get<RaceEventRepository>(),
			persistentSettings = scope.get<SettingsStore>()
		) as LeaderboardRepository
	}
}
