/*
 * Builds the redeem API and keeps its remoteConfig current: it is seeded from the cached config,
 * then replaced on each result of the config flow.
 */
package com.draravel.secondscreen.engine

import app.config2.RemoteConfigSource
import app.redeem2.RedeemApi
import com.draravel.secondscreen.engine.redeemapi.RedeemApiQrd
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RedeemApiSingleDefinition {
	val instance = { scope: Scope, _: ParametersHolder ->
		RedeemApiQrd().apply {
			// Initialise with latest cached config values
			val remoteConfigSettings = scope.get<RemoteConfigSource>()
			// Set before subscribing, so the api has a config even if the flow never delivers a
			// result.
			remoteConfig = remoteConfigSettings.getRemoteConfig()

			// Fetch latest config changes
			remoteConfigSettings.getRemoteConfigFlow().onResult(this) { task, _ ->
				remoteConfig = task.response
			}
		} as RedeemApi
	}
}
