/*
 * Registers a RaceDataRepository under the RaceDataSource type; it takes no dependencies from the
 * container.
 */
package com.draravel.secondscreen.engine

import app.racedata2.RaceDataRepository
import app.racedata2.RaceDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreSingleDefinition {
	val instance = { _: Scope, _: ParametersHolder -> RaceDataRepository() as RaceDataSource }
}
