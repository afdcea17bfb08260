package app.teams

import app.contentful.RemoteConfigRepository
import app.request.RequestTask
import app.request.create
import app.tracking.RequestTracker
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import org.koin.core.component.KoinComponent

class TeamsProviderImpl(
    private val contentfulApiManager: RemoteConfigRepository
) : RequestTracker(), TeamsProvider, KoinComponent {
    /**
     * Stays null until a load completes with a list; activeTeams filters this on every read.
     */
    override var teams: List<Team>? = null
    /**
     * Null until teamsLoader is first read.
     */
    private var cachedTeamsLoader: RequestTask<Void?, List<Team>>? = null

    /**
     * Teams from the last successful load that are marked as active.
     * A failed load does not clear the previously stored list.
     */
    override val activeTeams: List<Team>?
        get() = teams?.filter { it.isActive }

    /**
     * Fetch the list of teams.
     * A non-null result replaces the stored list; the task is created once and tracked.
     */
    override fun getTeamsLoader(): RequestTask<Void?, List<Team>> =
        cachedTeamsLoader ?: RequestTask.create<Void?, List<Team>>(
            { _, completion ->
                contentfulApiManager.getApi().fetchTeams(completion)
            },
            completion = { _, teams, _ ->
                if (teams != null) {
                    this.teams = teams
                }
            }
        ).also {
            this.track(it)
            // Cache the task so later reads return it instead of creating and tracking another
            // one.
            cachedTeamsLoader = it
        }
}
