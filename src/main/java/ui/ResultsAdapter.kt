/*
 * Binds TeamScore rows to cells that show rank, team flag, name and score, and all cells share one
 * data key for their score views. The rows list is read by reference, so the owner mutates it and
 * then calls a notify method. setDataKey pushes a new key to the holders currently found at each
 * position through the attached RecyclerView. onCreateViewHolder gives every new holder the stored
 * key.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draravel.secondscreen.R
import app.binding.RecyclerViewCellResultsBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import syvator.RaceResultsViewModel.TeamScore
import app.ui.util.richFullName

class ResultsAdapter(
    private val rows: List<TeamScore>,
    private var dataKey: DataKey
) : RecyclerView.Adapter<ResultsAdapter.ResultRowViewHolder>() {


    override fun onBindViewHolder(holder: ResultRowViewHolder, position: Int) {
        // Ranks are one-based, so position 0 is shown as rank 1.
        holder.bindRow(position + 1, rows[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultRowViewHolder {
        // A newly created holder takes the current key so it matches the cells already updated by
        // setDataKey.
        return ResultRowViewHolder(RecyclerViewCellResultsBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            setDataKey(dataKey)
        }
    }

    fun setDataKey(dataKey: DataKey) {
        // Update the holders that are already bound
        recyclerView?.run {
            // A position without a laid-out holder returns null and is skipped; holders created
            // later get the key in onCreateViewHolder.
            for (i in 0 until rows.size) {
                when (val viewHolder = findViewHolderForAdapterPosition(i)) {
                    is ResultRowViewHolder -> viewHolder.setDataKey(dataKey)
                }
            }
        }

        this.dataKey = dataKey
    }


    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * The RecyclerView is held only while attached, so setDataKey after detaching just stores the
     * key.
     */
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    inner class ResultRowViewHolder(private val binding: RecyclerViewCellResultsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.score.registered = false
        }

        fun bindRow(position: Int, row: TeamScore) {
            with(itemView.resources) {
                binding.positionLabel.text = getString(
                    R.string.screens_content_race_race_viewing_leaderboard_rank_format,
                    position
                )
            }
            binding.teamIcon.setFlagText(row.team.abbreviation)
            binding.teamIcon.setFlagAsset(row.team.countryFlag)
            binding.teamName.text = row.team.richFullName()
            binding.score.value = row.score
        }

        fun setDataKey(dataKey: DataKey) {
            binding.score.dataKey = dataKey
        }
    }
}
