/*
 * Loads the broadcaster configuration from the remote source and keeps the last successful result
 * in memory for per-day lookups. The first call to the flow getter builds and caches one request
 * task, so later callers share it. Until that task completes with a result, non-unrestricted days
 * get null.
 */
package app.config2

import app.config.RemoteConfigSource as BroadcasterConfigApi
import app.prefs.RaceStateStore
import app.request.RequestTask
import app.request.createWithOptionalParam
import app.tracking.RequestTracker
import com.draravel.secondscreen.engine.broadcasterconfigapi.model.BroadcasterConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay

internal class BroadcasterConfigRepositoryImpl(
    private val broadcasterConfigApi: BroadcasterConfigApi,
    private val persistentSettings: RaceStateStore,
) : RequestTracker(), BroadcasterConfigRepository {
    /**
     * Created lazily by the flow getter and reused on every later call.
     */
    private var broadcasterConfigFlow: RequestTask<Void?, BroadcasterConfig>? = null
    /**
     * Written only from the task's completion when the result is non-null, so a failed fetch keeps
     * any earlier value.
     */
    private var broadcasterConfig: BroadcasterConfig? = null

    override fun getBroadcasterConfigFlow(): RequestTask<Void?, BroadcasterConfig> {
        broadcasterConfigFlow?.let { return it }

        val flow = RequestTask.createWithOptionalParam<Void?, BroadcasterConfig>(
            delegate = { _, completion ->
                broadcasterConfigApi.fetchBroadcasterConfig(completion)
            },
            onComplete = { _, result, _ ->
                result?.let { broadcasterConfig = it }
            }
        )
        // Registers the task with the inherited request tracker before it is cached.
        track(flow)

        broadcasterConfigFlow = flow
        return flow
    }

    override fun getBroadcasterConfigForDay(day: RaceDay): BroadcasterConfig? {
        // Unrestricted days ignore the fetched config and get a default-constructed one, even
        // before any fetch.
        return if (day.isBroadcastUnrestricted) {
            BroadcasterConfig()
        } else {
            broadcasterConfig?.let {
                // When the race-state store reports active, a trimmed copy is built instead of
                // returning the stored instance.
                if (persistentSettings.isActive()) {
                    // only these fields are carried over; all others fall back to their defaults
                    BroadcasterConfig(
                        broadcasterName = it.broadcasterName,
                        broadcasterLogoUrl = it.broadcasterLogoUrl,
                        broadcasterUrl = it.broadcasterUrl,
                    )
                } else {
                    // The stored instance itself is returned, not a copy.
                    it
                }
            }
        }
    }
}
