/*
 * Declares the contract for loading the broadcaster configuration through a request task and for
 * looking up the configuration that applies to a given race day.
 */
package app.config2

import app.request.RequestTask
import app.tracking.Resettable
import com.draravel.secondscreen.engine.broadcasterconfigapi.model.BroadcasterConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay

interface BroadcasterConfigRepository : Resettable {
    fun getBroadcasterConfigFlow(): RequestTask<Void?, BroadcasterConfig>

    fun getBroadcasterConfigForDay(day: RaceDay): BroadcasterConfig?
}
