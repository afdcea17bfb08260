/*
 * Contract shared by the Contentful data sources. Each fetch hands its outcome to a Result
 * completion and returns a Cancellable. RemoteConfigRepository holds one instance and may replace
 * it with another implementation when the remote config asks for it.
 */
package app.contentful

import com.draravel.secondscreen.engine.contentfulapi.ContentfulApiRemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.model.Alert
import com.draravel.secondscreen.engine.contentfulapi.model.Country
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import app.auth2.Cancellable
import app.auth2.Result

interface ContentfulApi {

    /**
     * RemoteConfigRepository compares this with the remote config's isDirect flag to decide
     * whether to replace the implementation.
     */
    fun isDirectApi(): Boolean
    /**
     * RemoteConfigRepository calls this after every switch and after every fetched remote config.
     * Null is passed if no config has been fetched yet.
     */
    fun setRemoteConfig(remoteConfig: ContentfulApiRemoteConfig?)

    fun fetchRemoteConfig(completion: (Result<RemoteConfig>) -> Unit): Cancellable
    fun fetchRaceDataTypes(completion: (Result<List<RaceDataType>>) -> Unit): Cancellable
    fun fetchTeams(completion: (Result<List<Team>>) -> Unit): Cancellable
    /**
     * Unlike the list fetches, a successful Result here may carry null.
     */
    fun fetchLeaderboard(
        currentEvent: String,
        completion: (Result<Leaderboard?>) -> Unit
    ): Cancellable
    fun fetchAlerts(completion: (Result<List<Alert>>) -> Unit): Cancellable
    fun fetchCountries(completion: (Result<List<Country>>) -> Unit): Cancellable
    fun fetchRaceEvents(season: Int, completion: (Result<List<RaceEvent>>) -> Unit): Cancellable
}
