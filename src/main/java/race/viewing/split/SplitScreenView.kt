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
import util.attachBinding

class SplitScreenView(context: Context) : ConstraintLayout(context) {
    private val binding: ViewSplitScreenBinding = attachBinding(ViewSplitScreenBinding::inflate)
    var dialDataSource: DataKeyResolver = DataKeyResolver.empty()
        set(value) {
            field = value
            binding.team1Dial.setDialDataSource(value)
            binding.team2Dial.setDialDataSource(value)
        }
    var boatDataSource: DataKeyResolver = DataKeyResolver.empty()
        set(value) {
            field = value
            binding.team1Dial.setBoatDataSource(value)
            binding.team2Dial.setBoatDataSource(value)
        }
    var colorDataSource: DataKeyResolver = DataKeyResolver.empty()
        set(value) {
            field = value
            binding.team1Dial.setColorDataSource(value)
            binding.team2Dial.setColorDataSource(value)
        }
    /**
     * Team 1's abbreviation is pushed to its dial, flag, stats and every comparison row.
     */
    var team1: Team? = null
        set(value) {
            field = value
            binding.team1Dial.setTeamAbbreviation(value?.abbreviation)
            binding.team1Flag.setFlagText(value?.abbreviation)
            binding.team1Flag.setFlagAsset(value?.countryFlag)
            binding.team1Stats.setTeamAbbr(value?.abbreviation)
            adapter.team1Abbr = value?.abbreviation
        }
    var team2: Team? = null
        set(value) {
            field = value
            binding.team2Dial.setTeamAbbreviation(value?.abbreviation)
            binding.team2Flag.setFlagText(value?.abbreviation)
            binding.team2Flag.setFlagAsset(value?.countryFlag)
            binding.team2Stats.setTeamAbbr(value?.abbreviation)
            adapter.team2Abbr = value?.abbreviation
        }
    /**
     * tableItems is cleared and refilled rather than replaced, because the adapter holds that same
     * list.
     */
    var tableDataSources: List<DataKeyResolver> = emptyList()
        set(value) {
            field = value
            tableItems.clear()
            tableItems.addAll(value)
            adapter.notifyDataSetChanged()
        }
    var team1Mode: SelectionMode = SelectionMode.MANUAL
        set(value) {
            field = value
            binding.team1Flag.setMode(value)
        }
    /**
     * There is no backing field here. Team order lives only in team1Flag.
     */
    var teamOrderDataSource: DataKeyResolver
        get() = binding.team1Flag.getOrderDataSource()
        set(value) {
            binding.team1Flag.setOrderDataSource(value)
        }
    var teamOrderAscending: Boolean
        get() = binding.team1Flag.getAscending()
        set(value) {
            binding.team1Flag.setAscending(value)
        }
    var teamChoosingFlagListener: TeamChoosingFlag.TeamChoosingListener? =
        null
        set(value) {
            field = value
            binding.team1Flag.setTeamChoosingListener(value)
            binding.team2Flag.setTeamChoosingListener(value)
        }
    var educationListener: RaceDataView? =
        null
        set(value) {
            field = value
            binding.team1Dial.setEducationListener(value)
            binding.team2Dial.setEducationListener(value)
            binding.team1Stats.setEducationListener(value)
            binding.team2Stats.setEducationListener(value)
            adapter.educationListener = value
        }

    /**
     * This must be initialized before the adapter, which keeps this exact list.
     */
    private val tableItems = mutableListOf<DataKeyResolver>()
    /**
     * Built while team1, team2 and educationListener are still null, so it starts with null
     * abbreviations and no listener. Their setters fill these in later.
     */
    val adapter = ComparisonAdapter(
        tableItems,
        team1?.abbreviation,
        team2?.abbreviation,
        educationListener
    )

    init {
        // Lets child views draw past this view's bounds.
        clipChildren = false
        binding.team2Flag.setMainTeam(false)
        binding.team1Dial.setWindLabelShown(false)
        binding.team2Dial.setWindLabelShown(false)
        with(binding.comparisonList) {
            setAdapter(this@SplitScreenView.adapter)
            setLayoutManager(LinearLayoutManager(this@SplitScreenView.context, RecyclerView.VERTICAL, false))
        }
    }

    /**
     * Each assignment goes through its setter. The table one rebinds every row via
     * notifyDataSetChanged().
     */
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
        this.tableDataSources = table
        this.teamOrderDataSource = teamOrder
        this.teamOrderAscending = teamOrderAscending
    }
}
