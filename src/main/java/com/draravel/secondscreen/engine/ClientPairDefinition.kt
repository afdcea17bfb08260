/*
 * Builds the LeaderboardSource as a LeaderboardSourceImpl from a RemoteConfigRepository and the
 * app.config2 RemoteConfigSource.
 */
package com.draravel.secondscreen.engine

import app.config2.RemoteConfigSource
import app.contentful.RemoteConfigRepository
import leaderboard.LeaderboardSource
import leaderboard.LeaderboardSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class ClientPairDefinition private constructor() :
    Function2<Scope, ParametersHolder, LeaderboardSource> {

    companion object { val instance = ClientPairDefinition() }

    /**
     * Koin resolves both dependencies by type when this runs and throws if either has no binding
     * visible from this scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LeaderboardSource =
        LeaderboardSourceImpl(p1.get<RemoteConfigRepository>(), p1.get<RemoteConfigSource>())
}
