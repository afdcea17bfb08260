/*
 * Shows a ranked list of teams in a RecyclerView, one row per team with a zero-padded rank, a
 * name, a sail colour and a score. The adapter keeps its own copy of the team order. Callers push
 * live scores straight into the rows already on screen with updateCell, which finds a row by the
 * team's current position. They then commit the new order with reorderTeams, which rebinds every
 * row. While attached, the adapter listens for layout changes so row heights follow the list's
 * height.
 */
package app.ui.racestyle

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LeaderboardRowBinding
import app.racedata.isAnimated
import ui.RaceBoatState
import app.ui.util.inflateDetached
import app.ui.util.isTabletOrTv
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.contentfulapi.model.indexWithAbbreviation
import com.draravel.secondscreen.ui.components.styled.StyledTextView

class LeaderboardAdapter(
    teams: List<Team>
) : RecyclerView.Adapter<LeaderboardAdapter.LeaderboardRowViewHolder>(), View.OnLayoutChangeListener {
    /**
     * This is a copy of the order: init copies the constructor list into it, so later changes to
     * the caller's list only arrive through setTeams or reorderTeams.
     */
    private val teams: MutableList<Team> = mutableListOf()
    private var recyclerView: RecyclerView? = null

    init {
        // Stable ids from getItemId let RecyclerView match rows to teams across the full
        // notifyDataSetChanged that setTeams uses.
        setHasStableIds(true)
        this.teams.addAll(teams)
    }

    override fun onBindViewHolder(holder: LeaderboardRowViewHolder, position: Int) {
        holder.bindTeam(teams[position])
        // Ranks are 1-based, and setting them with animation makes a row whose rank changed fade
        // from the old number to the new one.
        holder.bindPosition(position + 1, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardRowViewHolder =
        LeaderboardRowViewHolder(
            parent.inflateDetached(LeaderboardRowBinding::inflate)
        )

    /**
     * Only a list of the same length is accepted; a different count throws
     * IllegalArgumentException before any state changes.
     */
    fun reorderTeams(newTeams: List<Team>) {
        if (newTeams.size != teams.size) {
            throw IllegalArgumentException("Reordering data contains a different number of teams")
        }
        setTeams(newTeams)
    }

    /**
     * Only rows that have a view holder are cleared, with no data key, no value and no animation;
     * rows that are not laid out are skipped.
     */
    fun resetCells() {
        for (i in 0 until teams.size) {
            (recyclerView?.findViewHolderForAdapterPosition(i) as? LeaderboardRowViewHolder)?.updateScore(
                DataKey.UNKNOWN,
                null,
                false
            )
        }
    }

    fun setTeams(newTeams: List<Team>) {
        teams.clear()
        teams.addAll(newTeams)
        notifyDataSetChanged()
    }

    /**
     * The row is found by the team's abbreviation in the current order, so this must run before
     * reorderTeams for the same update. newIndex is the team's rank in the new order. For example,
     * a team in row 2 whose newIndex is also 2 animates its score, while a move to newIndex 1
     * updates without animation. A newIndex of 0 turns difference display off for the leader's
     * row.
     */
    fun updateCell(team: Team, newIndex: Int, dataKey: DataKey, score: Double?, boatState: RaceBoatState) {
        recyclerView?.let { recyclerView ->
            teams.indexWithAbbreviation(team.abbreviation)?.let { index ->
                val holder = recyclerView.findViewHolderForAdapterPosition(index) as? LeaderboardRowViewHolder
                // Nothing happens if the recycler is detached, the team is not in the list, or its
                // row has no bound holder.
                holder?.apply {
                    applyBoatState(boatState)
                    setUseDiff(newIndex > 0)
                    updateScore(
                        dataKey = dataKey,
                        animated = dataKey.isAnimated() && index == newIndex,
                        newScore = score
                    )
                }
            }
        }
    }

    override fun getItemCount() = teams.size

    /**
     * The id is the hash of the team's contentfulId, so a row keeps the same id when it moves.
     */
    override fun getItemId(position: Int) = teams[position].contentfulId.hashCode().toLong()

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Example: a 600 px tall list with 5 teams gives Int 100 per row; with 8 teams it gives
        // Double 600 / 6.5 ≈ 92.3, which applyRowHeight truncates to 92.
        recyclerView?.let { recyclerView ->
            // Up to six rows fill the view exactly; more rows leave half a row visible to hint at scrolling
            val rowHeight: Number = if (teams.size <= 6) recyclerView.height / 6 else recyclerView.height / 6.5
            for (i in 0 until teams.size) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? LeaderboardRowViewHolder
                holder?.itemView?.let { itemView ->
                    val params = itemView.layoutParams
                    // Integer heights are skipped when the row already has them, but a Double
                    // height always posts, even if it is equal. Posting moves the change of layout
                    // params out of the current layout pass.
                    if (rowHeight !is Int || params.height != rowHeight.toInt()) {
                        itemView.post {
                            applyRowHeight(itemView, params, rowHeight)
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener added here is removed in onDetachedFromRecyclerView, which also clears the
        // reference used for holder lookups.
        this.recyclerView = recyclerView.also {
            it.addOnLayoutChangeListener(this)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnLayoutChangeListener(this)
        this.recyclerView = null
    }

    companion object {
        private fun applyRowHeight(view: View, params: ViewGroup.LayoutParams, rowHeight: Number) {
            params.height = rowHeight.toInt()
            view.layoutParams = params
        }
    }

    /**
     * Holds one row's binding; the rank uses a TextSwitcher so changes can cross-fade, and the
     * boat state sets the alphas and colours.
     */
    class LeaderboardRowViewHolder(
        private val binding: LeaderboardRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rankText.apply {
                // The factory builds each view the switcher alternates between, styled as a
                // leaderboard rank.
                setFactory {
                    createRankView(this)
                }
                val duration = 300L
                inAnimation = AnimationUtils.loadAnimation(rootView.context, android.R.anim.fade_in).apply {
                    this.duration = duration
                }
                outAnimation = AnimationUtils.loadAnimation(rootView.context, android.R.anim.fade_out).apply {
                    this.duration = duration
                }
                // The rank starts empty without animation, so the first animated rank fades in
                // from blank.
                setCurrentText("")
            }
            // Each row starts in the NOT_PRESENT look until updateCell applies a real boat state.
            applyBoatState(RaceBoatState.NOT_PRESENT)
        }

        private fun createRankView(textSwitcher: TextSwitcher): View {
            val textView = StyledTextView(
                ContextThemeWrapper(textSwitcher.rootView.context, R.style.leaderboardRank),
                null,
                0
            )
            return textView
        }

        fun setUseDiff(value: Boolean) {
            binding.scoreText.useDiff = value
        }

        fun bindPosition(position: Int, animate: Boolean) {
            // A rank of 3 becomes "03" and a rank of 12 stays "12".
            val rank = String.format("%02d", position)
            if (animate) {
                binding.rankText.setText(rank)
            } else {
                binding.rankText.setCurrentText(rank)
            }
        }

        fun updateScore(
            dataKey: DataKey,
            newScore: Double?,
            animated: Boolean
        ) {
            binding.scoreText.apply {
                // The data key is set before the value so the new value is shown under the
                // matching key.
                this.dataKey = dataKey
                setValue2(newScore, animated)
            }
        }

        companion object

        fun applyBoatState(state: RaceBoatState) {
            // Every alpha and colour below comes from the state, so calling this again fully
            // restyles a recycled row.
            binding.root.alpha = state.getAlpha()

            binding.bottomLine.apply {
                alpha = state.getLineAlpha()
                setBackgroundColor(ResourcesCompat.getColor(binding.root.resources, state.getLineColor(), null))
            }

            binding.rightImage.alpha = state.getRightImageAlpha()

            binding.scoreText.setTextColor(ResourcesCompat.getColor(binding.root.resources, state.getScoreColor(), null))

            binding.rankText.alpha = state.getExtrasAlpha()
            binding.scoreText.alpha = state.getExtrasAlpha()
        }

        fun bindTeam(team: Team) {
            binding.teamText.text = with(binding.root.context) {
                // Tablets and TVs show the full team name; other devices show the abbreviation.
                if (isTabletOrTv()) team.name else team.abbreviation
            }
            binding.sailIcon.angledBackgroundColor = team.color
        }
    }
}
