/*
 * Creates the RaceDataNotifier and subscribes it to JalveTixService2 as a race listener before
 * returning it.
 */
package com.draravel.secondscreen.engine

import app.localevent.RaceDataNotifier
import app.localevent.JalveTixService2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedFactoryDefinition {
	/**
	 * Registered with single, so one notifier is subscribed, and only once.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		val dataNotifier = RaceDataNotifier()
		scope.get<JalveTixService2>().addRaceListener(dataNotifier)
		dataNotifier
	}
}
