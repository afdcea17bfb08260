/*
 * Phone split screen that compares two teams: each team has a dial, a flag and a stats view, and a
 * vertical list of comparison rows sits below them. Most setters store the value and fan it out to
 * both teams' child views. team1 and team2 also send their abbreviation to the list adapter. Order
 * and selection-mode settings reach only the team-1 flag. setDataSources assigns every source in
 * one call through the same setters.
 */
package race.viewing.split

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag
import app.binding.ViewSplitScreenBinding
import app.racedata.DataKeyResolver
import ui.RaceDataView
import ui.SelectionMode
import app.ui.util.inflateBinding

class SplitScreenView(context: Context) : ConstraintLayout(context) {
    private val binding: ViewSplitScreenBinding = inflateBinding(ViewSplitScreenBinding::inflate)
    /**
     * Both dials show the shared unknown resolver until a real source is assigned.
     */
    var dialDataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
        set(value) {
            field = value
            binding.team1Dial.dialDataSource = value
            binding.team2Dial.dialDataSource = value
        }
    var boatDataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
        set(value) {
            field = value
            binding.team1Dial.boatDataSource = value
            binding.team2Dial.boatDataSource = value
        }
    var colorDataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
        set(value) {
            field = value
            binding.team1Dial.colorDataSource = value
            binding.team2Dial.colorDataSource = value
        }
    var team1: Team? = null
        set(value) {
            field = value
            binding.team1Dial.teamAbbreviation = value?.abbreviation
            binding.team1Flag.setFlagText(value?.abbreviation)
            binding.team1Flag.setFlagAsset(value?.countryFlag)
            binding.team1Stats.teamAbbr = value?.abbreviation
            // Setters never run during construction, so reading adapter here is fine even though
            // it is declared further down.
            adapter.team1Abbr = value?.abbreviation
        }
    var team2: Team? = null
        set(value) {
            field = value
            binding.team2Dial.teamAbbreviation = value?.abbreviation
            binding.team2Flag.setFlagText(value?.abbreviation)
            binding.team2Flag.setFlagAsset(value?.countryFlag)
            binding.team2Stats.teamAbbr = value?.abbreviation
            adapter.team2Abbr = value?.abbreviation
        }
    var tableDataSources: List<DataKeyResolver> = emptyList()
        set(value) {
            field = value
            // Copies the elements into the list the adapter holds, so later edits to the caller's
            // list do not reach the adapter, and notifyDataSetChanged redraws every row.
            tableItems.clear()
            tableItems.addAll(value)
            adapter.notifyDataSetChanged()
        }
    /**
     * Only the team-1 flag gets the mode; team 2's flag is left unchanged.
     */
    var team1Mode: SelectionMode = SelectionMode.MANUAL
        set(value) {
            field = value
            binding.team1Flag.mode = value
        }
    /**
     * Has no backing field; reads and writes go straight to the team-1 flag.
     */
    var teamOrderDataSource: DataKeyResolver
        get() = binding.team1Flag.orderDataSource
        set(value) {
            binding.team1Flag.orderDataSource = value
        }
    var teamOrderAscending: Boolean
        get() = binding.team1Flag.ascending
        set(value) {
            binding.team1Flag.ascending = value
        }
    var teamChoosingFlagListener: TeamChoosingFlag.TeamChoosingListener? =
        null
        set(value) {
            field = value
            binding.team1Flag.teamChoosingListener = value
            binding.team2Flag.teamChoosingListener = value
        }
    var educationListener: RaceDataView? =
        null
        set(value) {
            field = value
            binding.team1Dial.educationListener = value
            binding.team2Dial.educationListener = value
            binding.team1Stats.educationListener = value
            binding.team2Stats.educationListener = value
            adapter.educationListener = value
        }

    private val tableItems = mutableListOf<DataKeyResolver>()
    /**
     * At this point team1, team2 and educationListener are still null, so the adapter starts with
     * null abbreviations and no listener until those setters run.
     */
    val adapter = ComparisonAdapter(
        tableItems,
        team1?.abbreviation,
        team2?.abbreviation,
        educationListener
    )

    init {
        clipChildren = false
        // Marks team 2's flag as the secondary one; team 1's flag keeps its default.
        binding.team2Flag.isMainTeam = false
        binding.team1Dial.windLabelShown = false
        binding.team2Dial.windLabelShown = false
        with(binding.comparisonList) {
            // Qualified with this@SplitScreenView because inside with(comparisonList), a bare
            // adapter would mean the RecyclerView's own property.
            adapter = this@SplitScreenView.adapter
            layoutManager = LinearLayoutManager(this@SplitScreenView.context, RecyclerView.VERTICAL, false)
        }
    }

    fun setDataSources(
        dial: DataKeyResolver,
        boat: DataKeyResolver,
        color: DataKeyResolver,
        table: List<DataKeyResolver>,
        teamOrder: DataKeyResolver,
        teamOrderAscending: Boolean
    ) {
        this.dialDataSource = dial
        this.boatDataSource = boat
        this.colorDataSource = color
        // Replaces the table rows and triggers a full redraw of the comparison list.
        this.tableDataSources = table
        this.teamOrderDataSource = teamOrder
        this.teamOrderAscending = teamOrderAscending
    }
}
