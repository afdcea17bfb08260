/*
 * Ranks teams live from race data while attached to a window. Each race update sorts the teams by
 * one resolved data key and writes a score into every visible row: the leader's own value, and
 * each other team's difference from it. It then passes the sorted order to the adapter.
 * setDataSources chooses the keys and the sort direction, and set supplies the teams. Both keys
 * default to DataKeyResolver.defaults.unknownResolver.
 */
package app.ui.racestyle

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localevent.JalveTixService2
import app.localevent.JalveTixService2.RaceEventListener
import app.racedata.DataKeyResolver
import ui.teamStatusAt
import app.result.sortTeams
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatus
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import com.draravel.secondscreen.engine.racedatapi.model.isKeyAvailable
import com.draravel.secondscreen.engine.racedatapi.model.unitsConversionFactor
import com.draravel.secondscreen.engine.racedatapi.model.valueForKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

class LeaderboardView(
    context: Context
) : RecyclerView(context), KoinComponent, RaceEventListener {
    /**
     * The service is injected lazily, so it is first created when the view is attached.
     */
    private val raceDataController: JalveTixService2 by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * The adapter copies this list at construction, and set updates both lists so they stay the
     * same.
     */
    private val teams: MutableList<Team> = mutableListOf()
    private val adapter = LeaderboardAdapter(teams)
    var cellDataSource = DataKeyResolver.defaults.unknownResolver
    var orderDataSource = DataKeyResolver.defaults.unknownResolver
    /**
     * This flag also sets the sort direction in onRaceUpdate.
     */
    private var showDifferences = true

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Removing before adding means a re-attach never registers the view twice.
                raceDataController.removeListener(this@LeaderboardView)
                raceDataController.addListener(this@LeaderboardView)
            }

            override fun onViewDetachedFromWindow(view: View) {
                raceDataController.removeListener(this@LeaderboardView)
            }
        })
        layoutManager = LinearLayoutManager(context)
        super.setAdapter(adapter)
    }

    fun setDataSources(score: DataKeyResolver, order: DataKeyResolver, showDifferences: Boolean) {
        cellDataSource = score
        orderDataSource = order
        this.showDifferences = showDifferences
    }

    /**
     * A data change clears every visible score until the next race update fills them again.
     */
    override fun onDataChanged() {
        adapter.resetCells()
    }

    override fun onRaceUpdate(raceData: RaceData, time: Date) {
        // The order key is resolved with no current boat because it ranks the whole fleet.
        val leaderData: DataKey = orderDataSource.resolveDataKey(
            currentBoatStatus = null,
            boatStatuses = raceData.boatStatuses,
            raceStatus = raceData.raceStatus,
            time = time
        )
        val sortedTeams = raceData.sortTeams(
            teams = teams,
            key = leaderData,
            time = time,
            ascending = showDifferences
        )
        val leader = sortedTeams.firstOrNull()

        // With no teams the update does nothing, including the reorder.
        if (leader != null) {

            val leaderScoreDataKey = cellDataSource.resolveDataKey(
                currentBoatStatus = raceData.findBoatStatus(leader.abbreviation),
                boatStatuses = raceData.boatStatuses,
                raceStatus = raceData.raceStatus,
                time = time
            )

            val boatStatus = raceData.findBoatStatus(leader.abbreviation)?.boatStatus ?: BoatStatus.NONE
            // Teams whose boat status lacks the key get null. Values are scaled by the unit
            // conversion factor, or by 1.0 when the key has no units.
            val boatLeadValue = if (leaderScoreDataKey.isKeyAvailable(boatStatus)) {
                leaderScoreDataKey.valueForKey(
                    boatStatus = raceData.findBoatStatus(leader.abbreviation),
                    raceStatus = raceData.raceStatus,
                    time = time
                )?.let { it * (leaderScoreDataKey.getDataType()?.units?.unitsConversionFactor() ?: 1.0) }
            } else null

            val leaderBoatState = raceData.teamStatusAt(leader, time)
            // Rank 0 makes the adapter show the leader's value as an absolute number, not a
            // difference.
            adapter.updateCell(leader, 0, leaderScoreDataKey, boatLeadValue, leaderBoatState)

            for (i in 1 until sortedTeams.size) {
                val boatStatus1 = raceData.findBoatStatus(sortedTeams[i].abbreviation)?.boatStatus
                    ?: BoatStatus.NONE
                val scoreDataKey = if (leaderScoreDataKey.isKeyAvailable(boatStatus1)) {
                    leaderScoreDataKey.valueForKey(
                        boatStatus = raceData.findBoatStatus(sortedTeams[i].abbreviation),
                        raceStatus = raceData.raceStatus,
                        time = time
                    )?.let { it * (leaderScoreDataKey.getDataType()?.units?.unitsConversionFactor() ?: 1.0) }
                } else null
                // Example: a leader value of 12.0 and a team value of 15.5 give 3.5; if either
                // value is null, the row gets null.
                val boatValue = scoreDataKey?.let {
                    if (boatLeadValue != null) {
                        scoreDataKey - boatLeadValue
                    } else null
                }
                val boatState = raceData.teamStatusAt(sortedTeams[i], time)
                adapter.updateCell(sortedTeams[i], i, leaderScoreDataKey, boatValue, boatState)
            }

            // This runs after every updateCell, because those calls find rows by their old
            // positions. sortTeams must return the same number of teams, or reorderTeams throws.
            adapter.reorderTeams(sortedTeams)
        }
    }

    fun set(data: List<Team>) {
        teams.clear()
        teams.addAll(data)
        adapter.setTeams(data)
    }
}
