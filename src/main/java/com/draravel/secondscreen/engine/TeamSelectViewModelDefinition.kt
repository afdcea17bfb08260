/*
 * Builds the team selection screen's view model from teams, race state, points overview and user
 * profile services; DraraVelApplication registers it with viewModel.
 */
package com.draravel.secondscreen.engine

import app.prefs.RaceStateStore
import app.profile.UserProfileApi
import app.teams.TeamsProvider
import com.draravel.secondscreen.ui.screens.content.settings.selectteam.SelectTeamViewModel
import home.PointsOverviewUsecase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TeamSelectViewModelDefinition {
	/**
	 * With no cast, Koin keys it by SelectTeamViewModel, the type screens request.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		SelectTeamViewModel(
			teamController = scope.get<TeamsProvider>(),
			persistentSettings = scope.get<RaceStateStore>(),
			homeUserLoyaltyUseCase = scope.get<PointsOverviewUsecase>(),
			userProfileApi = scope.get<UserProfileApi>()
		)
	}
}
