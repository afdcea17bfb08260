/*
 * Tracks which teams are present in the race. It notifies weakly held listeners when that set
 * changes, when a team is selected, and once with final results when every team has finished. Race
 * updates arrive through the race-event listener registered at construction. The latest snapshot
 * lets it suggest an alternate team.
 */
package syvator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.localevent.RaceDataNotifier
import app.localevent.JalveTixService2
import app.racedata.DataKeyResolver
import app.result.addReference
import app.result.forEachReferent
import app.result.removeReferencesTo
import app.result.sortTeams
import app.teams.TeamsProvider
import app.ui.util.setIfChanged
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import com.draravel.secondscreen.engine.contentfulapi.model.orderByAbbreviation
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatus
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import com.draravel.secondscreen.engine.racedatapi.model.RaceStatusState
import com.draravel.secondscreen.engine.racedatapi.model.isKeyAvailable
import com.draravel.secondscreen.engine.racedatapi.model.unitsConversionFactor
import com.draravel.secondscreen.engine.racedatapi.model.valueForKey
import java.lang.ref.WeakReference
import java.util.Date
import org.koin.core.component.KoinComponent
import ui.SelectionMode
import ui.teamStatusAt

class RaceOrderViewModel(
    private val raceDataProvider: RaceDataNotifier,
    teamController: TeamsProvider,
    raceDataController: JalveTixService2
) : ViewModel(), JalveTixService2.RaceEventListener, KoinComponent {

    /**
     * Implementers must supply only onTeamsUpdated; the selection and results callbacks default to
     * doing nothing.
     */
    interface RaceOrderListener {
        fun onTeamsUpdated(teams: List<Team>)
        fun onTeamSelected(team: Team?, mode: SelectionMode, jump: Boolean) {}
        fun showRaceResults(
            results: List<Pair<Team, Double?>>,
            dataKey: RaceDataType.DataKey,
            state: RaceStatusState?
        ) {
        }
    }

    /**
     * Holds the finish state from the previous update. It is compared with the new state so that
     * results are reported only on the change to all finished.
     */
    private var allTeamsFinished = false
    var dataKeyChooser = DataKeyResolver.defaults.unknownResolver
    var orderKeyChooser = DataKeyResolver.defaults.unknownResolver
    var orderByTime = true

    private val modeData = MutableLiveData(SelectionMode.MANUAL)
    val mode: LiveData<SelectionMode>
        get() = modeData
    private var currentTeams: List<Team> = emptyList()
    /**
     * Weak references mean this model does not keep listeners alive, and every notification goes
     * through forEachReferent.
     */
    private val listeners = arrayListOf<WeakReference<RaceOrderListener>>()

    /**
     * Read once at construction; a null list becomes empty, which keeps allTeamsFinished false on
     * every update.
     */
    private val teams: List<Team> = teamController.teams ?: emptyList()

    init {
        // Drops any earlier registration of this model before adding it again.
        raceDataController.removeListener(this)
        raceDataController.addListener(this)
    }

    /**
     * Compares lists of abbreviations, order included, so a change in membership or order notifies
     * listeners. A changed Team with the same abbreviation does not.
     */
    private fun updateCurrentTeams(value: List<Team>) {
        val oldTeams = currentTeams.map { it.abbreviation }
        val newTeams = value.map { it.abbreviation }
        if (oldTeams != newTeams) {
            currentTeams = value
            listeners.forEachReferent { it.onTeamsUpdated(value) }
        }
    }

    override fun onRaceUpdate(raceData: RaceData, time: Date) {
        val selectTeams: ArrayList<Team> = arrayListOf()
        // Starts true only when there are teams, and any team not finished at this time turns it
        // false. NOT_PRESENT counts as finished.
        var allTeamsFinished = teams.isNotEmpty()
        for (team in teams) {
            val state = raceData.teamStatusAt(team, time)
            if (state.isPresent) {
                selectTeams.add(team)
            }
            allTeamsFinished = allTeamsFinished && state.isFinished
        }
        updateCurrentTeams(selectTeams)

        println("onRaceEnd_withMissingRank_orderByTime $allTeamsFinished ${this.allTeamsFinished}")
        // Results are reported once, on the update where all teams have just finished
        if (allTeamsFinished && !this.allTeamsFinished) {
            val orderKey = orderKeyChooser.resolveDataKey(
                null,
                raceData.boatStatuses,
                raceData.raceStatus,
                time
            )
            println("onRaceEnd_withMissingRank_orderByTime order key $orderKey")
            val sortedTeams = raceData.sortTeams(
                selectTeams,
                orderKey,
                time,
                orderByTime
            )
            val key =
                dataKeyChooser.resolveDataKey(null, raceData.boatStatuses, raceData.raceStatus, time)
            println("onRaceEnd_withMissingRank_orderByTime data ket $key")
            // A team keeps a value only if the key is available for its boat status (NONE when no
            // status is found); otherwise its value is null. For example, 12.0 with a conversion
            // factor of 1.5 reports 18.0, and with no factor it stays 12.0.
            val results = sortedTeams.map { team ->
                val status = raceData.findBoatStatus(team.abbreviation)
                Pair(
                    team,
                    if (key.isKeyAvailable(status?.boatStatus ?: BoatStatus.NONE))
                        key.valueForKey(
                            status,
                            raceData.raceStatus,
                            time
                        )?.let {
                            val multiplier =
                                key.getDataType()?.units?.unitsConversionFactor()
                            it * (multiplier ?: 1.0)
                        }
                    else
                        null
                )
            }
            listeners.forEachReferent { listener ->
                println("onRaceEnd_withMissingRank_orderByTime showing")
                listener.showRaceResults(results, key, raceData.raceStatus)
            }
        }
        // Stored after reporting so the next update compares against it. A later update with an
        // unfinished team rearms reporting for the next time all teams finish.
        this.allTeamsFinished = allTeamsFinished
    }

    fun addListener(listener: RaceOrderListener) {
        listeners.addReference(listener)
    }

    /**
     * The mode is updated only when it differs, but listeners are notified on every call, with
     * frominput passed as their jump flag.
     */
    fun selectTeam(selectedTeam: Team?, mode: SelectionMode, frominput: Boolean) {
        modeData.setIfChanged(mode)
        listeners.forEachReferent { it.onTeamSelected(selectedTeam, mode, frominput) }
    }

    fun removeListener(listener: RaceOrderListener) {
        listeners.removeReferencesTo(listener)
    }

    override fun onDataChanged() {
    }

    /**
     * Candidates are the present teams, or all teams if none are present yet, minus the main team
     * by abbreviation. With a snapshot they are sorted by the order key at its time, otherwise by
     * abbreviation. The first candidate is returned, or null if none remain.
     */
    fun pickAlternateTeam(mainTeam: Team?): Team? {
        val list = (if (currentTeams.isEmpty())
            teams
        else
            currentTeams).filter { team -> team.abbreviation != mainTeam?.abbreviation }
        val latest = raceDataProvider.latestSnapshot
        return (if (latest != null) {
            val key = orderKeyChooser.resolveDataKey(
                null,
                latest.raceData.boatStatuses,
                latest.raceData.raceStatus,
                latest.time
            )
            latest.raceData.sortTeams(list, key, latest.time, orderByTime)
        } else
            list.orderByAbbreviation()).firstOrNull()
    }

}
