/*
 * Reacts to every RecyclerView scroll callback by calling the team view's refreshCells and then
 * its updateSelection, in that order.
 */
package com.draravel.secondscreen.ui.screens.onboarding.views

import androidx.recyclerview.widget.RecyclerView

class FavoriteTeamScrollListener(private val teamView: FavoriteTeamView) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        teamView.refreshCells()
        teamView.updateSelection()
    }
}
