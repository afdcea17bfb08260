/*
 * Declares a resettable source of team lists, all teams and active ones, plus a request task that
 * loads them.
 */
package app.teams

import app.request.RequestTask
import app.tracking.Resettable
import com.draravel.secondscreen.engine.contentfulapi.model.Team

interface TeamsProvider : Resettable {
    val activeTeams: List<Team>?
    val teams: List<Team>?
    fun getTeamsLoader(): RequestTask<Void?, List<Team>>
}
