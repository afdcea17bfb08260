/*
 * Builds the alert use case from the alert repository, the AlertsView settings and the age
 * formatter, bound as AlertUsecase.
 */
package com.draravel.secondscreen.engine

import app.alerts.AlertAgeFormatter
import app.alerts.AlertRepository
import app.alerts.AlertsView
import home.AlertUsecase
import home.AlertUsecaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionSingleDefinition {
	/**
	 * AlertsView is passed in as the alertsSettings argument.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		AlertUsecaseImpl(
			alertsRepo = scope.get<AlertRepository>(),
			alertsSettings = scope.get<AlertsView>(),
			alertsAgeFormatter = scope.get<AlertAgeFormatter>()
		) as AlertUsecase
	}
}
