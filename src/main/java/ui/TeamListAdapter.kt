/*
 * Fills a team-select grid, and when isMainTeam is set it adds a "follow the leader" row first,
 * which shifts every team row down by one. Each holder keeps the team and SelectionMode it last
 * bound, and its click listener reports that pair to OnTeamSelectedListener. Stable ids come from
 * contentfulId hash codes, with 0 for the extra row. The order and ascending fields are read only
 * when that first row binds, so changes to them show on the next bind.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import app.binding.RecyclerViewCellTeamSelectBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.racedata.DataKeyResolver
import app.spans.StyledTextFormatter
import app.ui.util.addFocusOverlay
import app.ui.util.richFullName

/**
 * Adapter for the list of teams in the given event.
 */
class TeamListAdapter(
    private val teams: List<Team>,
    private val currentTeamAbbreviation: String?,
    private val isMainTeam: Boolean,
    private val listener: OnTeamSelectedListener,
) : RecyclerView.Adapter<TeamListAdapter.TeamViewHolder>() {

    /**
     * These are passed to the flag view of the leader row before its first team is read as the
     * shown team.
     */
    var order: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
    var ascending = false

    init {
        setHasStableIds(true)
    }

    /**
     * For example, with isMainTeam set and 3 teams, getItemCount is 4: position 0 is the leader
     * row, and position 3 binds teams[2].
     */
    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) = when {
        position == 0 && isMainTeam -> holder.bindFollowTheLeader(order, ascending)
        isMainTeam -> holder.bindTeam(teams[position - 1])
        else -> holder.bindTeam(teams[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = RecyclerViewCellTeamSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
        TeamViewHolder(it).apply {
            binding.root.setOnClickListener {
                // If no team has been bound yet, the tap is ignored.
                selectedTeam?.let { listener.onTeamSelected(it, mode) }
            }
            binding.root.addFocusOverlay()
        }
    }

    override fun getItemCount() = teams.size + if (isMainTeam) 1 else 0

    override fun getItemId(position: Int) = when {
        position == 0 && isMainTeam -> 0
        isMainTeam -> teams[position - 1].contentfulId.hashCode()
        else -> teams[position].contentfulId.hashCode()
    }.toLong()

    /**
     * Callback invoked when a [Team] is selected.
     */
    interface OnTeamSelectedListener {
        /**
         * Invoked when a [Team] is tapped.
         *
         * @param team The [Team] that was selected.
         * @param mode The [SelectionMode] used to select the [team].
         */
        fun onTeamSelected(team: Team, mode: SelectionMode)
    }

    /**
     * View holder for [Team].
     *
     * @param binding to allow reference to the bound view.
     */
    inner class TeamViewHolder(val binding: RecyclerViewCellTeamSelectBinding) :
        RecyclerView.ViewHolder(binding.root), KoinComponent {

        internal var selectedTeam: Team? = null
        internal var mode: SelectionMode = SelectionMode.MANUAL

        private fun updateLabel() {
            // MANUAL shows the team's name, while FOLLOW_THE_LEADER shows a fixed formatted string
            // whichever team is current.
            binding.teamName.text = when (mode) {
                SelectionMode.MANUAL -> selectedTeam?.richFullName()
                SelectionMode.FOLLOW_THE_LEADER -> {
                    get<StyledTextFormatter>().formatStyled(
                        R.string.screens_content_race_race_viewing_team_select_follow_the_leader)
                }
            }
        }

        fun bindFollowTheLeader(order: DataKeyResolver, ascending: Boolean) {
            binding.teamFlag.orderDataSource = order
            binding.teamFlag.ascending = ascending
            // The flag view gets order and ascending first, so the team it lists first reflects
            // them.
            setSelectedTeam(binding.teamFlag.teams.first())
            setMode(SelectionMode.FOLLOW_THE_LEADER)
            // The leader row takes focus only when the drawer was opened with no current team.
            if (currentTeamAbbreviation == null) {
                binding.root.requestFocus()
            }
        }

        fun bindTeam(team: Team) {
            // Both setters call updateLabel, so the label is right whichever is set last.
            setMode(SelectionMode.MANUAL)
            setSelectedTeam(team)
            if (team.abbreviation == currentTeamAbbreviation) {
                binding.root.requestFocus()
            }
        }

        private fun setMode(value: SelectionMode) {
            mode = value
            binding.teamFlag.mode = value
            updateLabel()
        }

        private fun setSelectedTeam(value: Team?) {
            selectedTeam = value
            binding.teamFlag.flagText = value?.abbreviation
            binding.teamFlag.setFlagAsset(selectedTeam?.countryFlag)
            updateLabel()
        }
    }
}
