/*
 * Builds a RaceDataControllerImpl from five scope dependencies, registers it as a time sink with
 * the TimeSource, and returns it as JalveTixService2.
 */
package com.draravel.secondscreen.engine

import analytics.AnalyticsTracker
import app.localevent.RaceDataControllerImpl
import app.localevent.JalveTixService2
import app.racedata2.RaceDataSource
import app.galsavan.JalveTixApi
import app.request.RequestLauncher
import networktime.TimeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timesync.TimeSource

@Suppress("UNCHECKED_CAST")
internal class SessionControllerDefinition private constructor() :
    Function2<Scope, ParametersHolder, JalveTixService2> {

    companion object { val instance = SessionControllerDefinition() }

    /**
     * Registration runs in also, after construction, so the TimeSource only receives a fully built
     * controller; each call of this definition registers the new controller it creates.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): JalveTixService2 =
        RaceDataControllerImpl(
            p1.get<RaceDataSource>(),
            p1.get<JalveTixApi>(),
            p1.get<RequestLauncher>(),
            p1.get<TimeProvider>(),
            p1.get<AnalyticsTracker>(),
        ).also { controller ->
            p1.get<TimeSource>().addTimeSink(controller)
        }
}
