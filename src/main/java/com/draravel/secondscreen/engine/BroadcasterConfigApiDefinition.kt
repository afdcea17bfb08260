/*
 * Koin definition that answers lookups for the app.config RemoteConfigSource with a new
 * BroadcasterConfigApiImpl, reading nothing from the scope or the parameters.
 */
package com.draravel.secondscreen.engine

import app.config.RemoteConfigSource
import com.draravel.secondscreen.engine.broadcasterconfigapi.BroadcasterConfigApiImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class BroadcasterConfigApiDefinition private constructor() :
    Function2<Scope, ParametersHolder, RemoteConfigSource> {

    /**
     * The private constructor leaves this shared object as the only instance callers can reach.
     */
    companion object { val instance = BroadcasterConfigApiDefinition() }

    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteConfigSource =
        BroadcasterConfigApiImpl()
}
