/*
 * Fetches the race events for the season number held in remote config, in two styles.
 * loadRaceEvents creates one tracked RequestTask, caches it, and stores any non-null value in
 * raceEvents. fetchRaceEvents suspends on each call and sends a fresh request, but never updates
 * raceEvents or the cached task. Both styles require remote config to be present when the season
 * number is read.
 */
package app.localevent

import app.auth2.Result as ApiResult
import app.config2.RemoteConfigSource
import app.contentful.RemoteConfigRepository
import app.request.RequestTask
import app.request.create
import app.result.Result
import app.tracking.RequestTracker
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RaceEventRepositoryImpl(
        private val contentfulApiManager: RemoteConfigRepository,
        private val remoteConfigController: RemoteConfigSource
) : RequestTracker(), RaceEventRepository {

    override var raceEvents: List<RaceEvent>? = null
    private var raceEventsState: RequestTask<Void?, List<RaceEvent>>? = null

    override fun loadRaceEvents(): RequestTask<Void?, List<RaceEvent>> {
        // Every later call returns the cached task, whether it is pending or finished, so this
        // path makes at most one request.
        raceEventsState?.let { return it }
        val request = RequestTask.create<Void?, List<RaceEvent>>(
                requestCreation = { _, completion ->
                    val raceSeasonNumber = remoteConfigController.getRemoteConfig()!!.raceSeasonNumber
                    contentfulApiManager.getApi().fetchRaceEvents(raceSeasonNumber, completion)
                },
                completion = { _, value, _ ->
                    if (value != null) {
                        raceEvents = value
                    }
                }
        )
        track(request)
        raceEventsState = request
        return request
    }

    override suspend fun fetchRaceEvents(): Result<List<RaceEvent>, Throwable> {
        // Bridges the callback API to a coroutine by resuming the continuation with the API's
        // Success or Failure, mapped into this module's Result type.
        return suspendCancellableCoroutine {
            val raceSeasonNumber = remoteConfigController.getRemoteConfig()!!.raceSeasonNumber
            // Each call reads the season number again, so a changed remote config affects the next
            // fetch.
            contentfulApiManager.getApi().fetchRaceEvents(raceSeasonNumber) { result ->
                when (result) {
                    is ApiResult.Failure -> it.resume(Result.Failure(result.error))
                    is ApiResult.Success -> it.resume(Result.Success(result.value))
                }
            }
        }
    }
}
