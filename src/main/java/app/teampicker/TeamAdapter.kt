/*
 * Binds each team to a new TeamCellView, passes cell clicks to the listener and marks a cell
 * selected when its team's abbreviation equals RaceStateStore.raceId, which is fetched through
 * Koin.
 */
package app.teampicker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.RaceStateStore
import app.teamcell.TeamCellView
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The teams of the onboarding team picker, one [TeamCellView] each. */
class TeamAdapter(private val teams: List<Team>) : RecyclerView.Adapter<TeamAdapter.TeamViewHolder>() {

    interface TeamSelectionListener {
        fun onCellSelected(position: Int, cell: TeamCellView)
    }

    /**
     * Null until setListener is called, so earlier clicks do nothing.
     */
    private var listener: TeamSelectionListener? = null

    fun setListener(listener: TeamSelectionListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeamViewHolder(TeamCellView(parent.context))

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        holder.cell.team = teams[position]
        // bindingAdapterPosition is read at click time, so it reflects moves made after binding.
        // It can be RecyclerView.NO_POSITION.
        holder.cell.setOnClickListener { listener?.onCellSelected(holder.bindingAdapterPosition, holder.cell) }
        // Must come after the team is set, because the check reads cell.team.
        holder.refreshState()
    }

    override fun getItemCount() = teams.size

    class TeamViewHolder(val cell: TeamCellView) : RecyclerView.ViewHolder(cell), KoinComponent {
        /** Marks the cell of the team stored as the favourite. */
        fun refreshState() {
            // The store is looked up again on every refresh, so a raceId saved since the last
            // refresh is picked up.
            cell.isSelected = cell.team?.abbreviation == get<RaceStateStore>().raceId
        }
    }
}
