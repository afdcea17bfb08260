/*
 * Shows the active teams in a horizontal snapping carousel and stores the centred team's
 * abbreviation as raceId. The snap helper picks the cell nearest the centre, and updateSelection
 * saves it. onMeasure pads the list so the end cells can reach the centre, and
 * scrollToSelectedTeam moves the carousel back to the stored raceId.
 */
package com.draravel.secondscreen.ui.screens.onboarding.views

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewOnboardingFavoriteTeamBinding
import app.prefs.RaceStateStore
import app.teamcell.TeamCellView
import app.teampicker.TeamAdapter
import app.teams.TeamsProvider
import app.ui.util.inflateBinding
import kotlin.math.max
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Favourite-team picker for the onboarding screen.
 */
class FavoriteTeamView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    TeamAdapter.TeamSelectionListener,
    KoinComponent {

    private val binding: ViewOnboardingFavoriteTeamBinding = inflateBinding(
        ViewOnboardingFavoriteTeamBinding::inflate,
    )
    private val persistentSettings: RaceStateStore by inject()
    private val teamController: TeamsProvider by inject()
    private val layoutManager = LinearLayoutManager(context)
    /**
     * Built once from the team list at construction; a null list gives an empty carousel.
     */
    private val adapter = TeamAdapter(
        teamController.activeTeams ?: emptyList(),
    )
    private val snapHelper = LinearSnapHelper()
    private val recyclerView: RecyclerView
        get() = binding.onboardingTeamRecyclerView
    /**
     * Width of one cell, taken from the list's height: a height of 420 px gives 200 px.
     */
    private val itemWidth: Float
        get() = recyclerView.measuredHeight * 0.47619048f
    private var selectedCell: TeamCellView? = null

    init {
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        adapter.setListener(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(
            FavoriteTeamScrollListener(this),
        )

        // If race ID hasn't yet been set, choose the first one
        val teams = teamController.activeTeams
        // Only a missing raceId gets a default, so a stored choice is kept.
        if (persistentSettings.raceId == null && !teams.isNullOrEmpty()) {
            persistentSettings.raceId = teams[0].abbreviation
        }
    }

    fun refreshCells() {
        for (i in 0 until recyclerView.childCount) {
            (
                recyclerView.getChildViewHolder(
                    recyclerView.getChildAt(i),
                ) as? TeamAdapter.TeamViewHolder
                )?.refreshState()
        }
    }

    /**
     * Acts only when the snapped cell differs from the last one seen, so repeated calls while
     * resting on one cell neither rewrite raceId nor repeat the haptic tick; a cell without a team
     * still becomes selectedCell but saves nothing.
     */
    fun updateSelection() {
        val cell = snapHelper.findSnapView(layoutManager) as? TeamCellView
        if (cell != null && cell != selectedCell) {
            selectedCell = cell
            cell.team?.let { team ->
                persistentSettings.raceId = team.abbreviation
                cell.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                )
            }
        }
    }

    /**
     * A tap on the centred cell does nothing; other taps only scroll, and raceId is left for
     * updateSelection to write.
     */
    override fun onCellSelected(position: Int, cell: TeamCellView) {
        val snapCell =
            snapHelper.findSnapView(layoutManager) as? TeamCellView
        if (snapCell !== cell) {
            recyclerView.smoothScrollToPosition(position)
        }
    }

    private var lastMeasuredWidth: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Padding is recomputed only when this view's width changes: a list 1000 px wide with 200
        // px cells gets 400 px on each side, so the first and last cells can sit in the middle.
        if (lastMeasuredWidth != measuredWidth) {
            val padding = (
                (recyclerView.measuredWidth - itemWidth) / 2.0f
                ).roundToInt()
            recyclerView.setPadding(padding, 0, padding, 0)
            lastMeasuredWidth = measuredWidth
        }
    }

    fun scrollToSelectedTeam() {
        val raceId = persistentSettings.raceId
        val teams = teamController.activeTeams
        if (raceId != null && teams != null) {
            val index = teams.indexOfFirst { it.abbreviation == raceId }
            // A raceId not in the list gives index -1, which is clamped to the first team; the
            // scroll is posted so it runs after pending layout.
            val position = max(index, 0)
            post { recyclerView.scrollToPosition(position) }
        }
    }

    companion object
}
