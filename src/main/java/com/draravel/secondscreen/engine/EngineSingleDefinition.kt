/*
 * Assembles the Engine singleton from eight Koin services: settings, race data and its notifier,
 * time sync, race events, both video controllers and analytics.
 */
package com.draravel.secondscreen.engine

import app.localevent.RaceDataNotifier
import app.localevent.RaceEventRepository
import app.localevent.JalveTixService2
import app.prefs.RaceStateStore
import analytics.AnalyticsTracker
import com.draravel.secondscreen.engine.controllers.video.LiveVideoController
import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timesync.TimeSource

internal object EngineSingleDefinition {
	/**
	 * With no cast, Koin binds the concrete Engine type. If nothing has asked for RaceDataNotifier
	 * yet, resolving it here builds it and registers it as a race listener.
	 */
	val instance = { scope: Scope, _: ParametersHolder ->
		Engine(
			persistentSettings = scope.get<RaceStateStore>(),
			raceDataController = scope.get<JalveTixService2>(),
			raceDataProvider = scope.get<RaceDataNotifier>(),
			timeSyncController = scope.get<TimeSource>(),
			raceEventController = scope.get<RaceEventRepository>(),
			videoReplayController = scope.get<VideoReplayController>(),
			liveVideoController = scope.get<LiveVideoController>(),
			analytics = scope.get<AnalyticsTracker>()
		)
	}
}
