/*
 * Produces a RaceEventRepositoryImpl for RaceEventRepository lookups, fed by a
 * RemoteConfigRepository and the app.config2 RemoteConfigSource; DeviceViewModelDefinition
 * consumes this type.
 */
package com.draravel.secondscreen.engine

import app.config2.RemoteConfigSource
import app.contentful.RemoteConfigRepository
import app.localevent.RaceEventRepository
import app.localevent.RaceEventRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class ServicePairDefinition private constructor() :
    Function2<Scope, ParametersHolder, RaceEventRepository> {

    companion object { val instance = ServicePairDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): RaceEventRepository =
        RaceEventRepositoryImpl(p1.get<RemoteConfigRepository>(), p1.get<RemoteConfigSource>())
}
