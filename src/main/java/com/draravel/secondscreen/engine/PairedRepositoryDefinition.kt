/*
 * Builds the BroadcasterConfigRepository from the app.config RemoteConfigSource, which
 * BroadcasterConfigApiDefinition supplies, and the RaceStateStore from the scope.
 */
package com.draravel.secondscreen.engine

import app.config.RemoteConfigSource
import app.config2.BroadcasterConfigRepository
import app.config2.BroadcasterConfigRepositoryImpl
import app.prefs.RaceStateStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class PairedRepositoryDefinition private constructor() :
    Function2<Scope, ParametersHolder, BroadcasterConfigRepository> {

    companion object { val instance = PairedRepositoryDefinition() }

    /**
     * This is the app.config RemoteConfigSource, not the app.config2 one, because Koin matches
     * bindings on the full type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BroadcasterConfigRepository =
        BroadcasterConfigRepositoryImpl(p1.get<RemoteConfigSource>(), p1.get<RaceStateStore>())
}
