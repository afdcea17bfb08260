/*
 * Declares a Resettable repository for race events. It offers a cached list, a RequestTask-based
 * load, and a suspending fetch that returns either a Success or a Failure Result.
 */
package app.localevent

import app.request.RequestTask
import app.result.Result
import app.tracking.Resettable
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent

interface RaceEventRepository : Resettable {

    val raceEvents: List<RaceEvent>?

    fun loadRaceEvents(): RequestTask<Void?, List<RaceEvent>>

    suspend fun fetchRaceEvents(): Result<List<RaceEvent>, Throwable>
}
