/*
 * Lays out race-viewing components in a GridLayout held inside a frame of fixed aspect ratio.
 * layoutItems places each item in turn at the first free spot, scanning row by row, and reuses
 * LegNumberAttachListener cells. New cells are added when there are more items than cells, and
 * none are ever dropped. Team and listener settings are pushed to every existing cell when set and
 * copied onto new cells in createCell. findCell then finds a cell by the component type it was
 * given.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.ui.components.views.FixedAspectRatioFrameLayout
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LargeDialView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag
import ui.RaceDataView
import ui.SelectionMode

class RaceViewingGrid(
    context: Context,
    attrs: AttributeSet
) : FixedAspectRatioFrameLayout(context, attrs) {

    private val grid = GridLayout(context)

    /**
     * Only grows, and cell i always serves item i. Cells left over from a longer earlier layout
     * are kept with a null type.
     */
    private val cells = mutableListOf<LegNumberAttachListener>()

    var videoClickListener: LegNumberAttachListener.ComponentContent.VideoContent.VideoClickListener? = null
        set(v) {
            field = v
            cells.forEach { it.videoClickListener = v }
        }

    var educationListener: RaceDataView? = null
        set(e) { field = e; cells.forEach { it.educationListener = e } }

    var teamChoosingFlagListener: TeamChoosingFlag.TeamChoosingListener? = null
        set(c) { field = c; cells.forEach { it.teamChoosingFlagListener = c } }

    var infoClickedListener: LargeDialView.InfoClickListener? = null
        set(c) { field = c; cells.forEach { it.infoClickedListener = c } }

    var team: Team? = null
        set(team) {
            field = team
            cells.forEach { it.team = team }
        }

    var teamMode: SelectionMode = SelectionMode.MANUAL
        set(value) {
            // Unlike the other setters, this one pushes to the cells only when the mode actually
            // changes.
            if (value != field) {
                field = value
                cells.forEach { it.teamMode = value }
            }
        }

    var mainTeam: Boolean = true
        set(value) {
            field = value
            cells.forEach { it.mainTeam = value }
        }

    init {
        addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Copies the grid's current settings, so that a cell created after the setters ran still
     * matches the existing cells.
     */
    private fun createCell(): LegNumberAttachListener {
        return LegNumberAttachListener(context).also { cell ->
            cell.team = team
            cell.teamMode = teamMode
            cell.mainTeam = mainTeam
            cell.videoClickListener = videoClickListener
            cell.educationListener = educationListener
            cell.infoClickedListener = infoClickedListener
            cell.teamChoosingFlagListener = teamChoosingFlagListener
        }
    }

    fun layoutItems(columns: Int, rows: Int, data: List<RaceViewComponent>) {
        // Assumes 16:9 slots. Example: 3 columns by 1 row gives 3 * 1.78 / 1 = 5.33, and 2 by 2
        // gives 1.78.
        aspectRatio = columns * (16.0f / 9.0f) / rows
        // Only detaches the views; the cells stay in the list for reuse.
        grid.removeAllViews()
        grid.columnCount = columns
        grid.rowCount = rows
        while (cells.size < data.size) {
            cells.add(createCell())
        }
        // Marks which slots, indexed row then column, are already taken by earlier items.
        val occupied = Array(rows) { BooleanArray(columns) }
        loop@ for ((i, item) in data.withIndex()) {
            val cell = cells[i]
            // Tries each top-left position that keeps the item inside the grid. If the item is
            // taller or wider than the grid the range is empty and the item is not placed.
            for (row in 0..rows - item.height) {
                for (column in 0..columns - item.width) {
                    var free = true
                    for (dy in 0 until item.height) {
                        for (dx in 0 until item.width) {
                            if (occupied[row + dy][column + dx]) {
                                free = false
                                break
                            }
                        }
                    }
                    if (free) {
                        for (dy in 0 until item.height) {
                            for (dx in 0 until item.width) {
                                occupied[row + dy][column + dx] = true
                            }
                        }
                        cell.componentType = item.componentType
                        // Each span gets a weight equal to its size, and with a zero size and FILL
                        // gravity the weights alone decide how the cell stretches.
                        grid.addView(cell, GridLayout.LayoutParams(
                            GridLayout.spec(row, item.height, item.height.toFloat()),
                            GridLayout.spec(column, item.width, item.width.toFloat())
                        ).also {
                            it.width = 0
                            it.height = 0
                            it.setGravity(Gravity.FILL)
                        })
                        // Moves on to the next item once this one is placed.
                        continue@loop
                    }
                }
            }
            // An item that could not be placed leaves its cell without a type.
            cell.componentType = null
        }
        // Clears the type on cells with no item this time, so findCell cannot return them.
        for (index in data.size until cells.size) {
            cells[index].componentType = null
        }
    }

    fun findCell(componentType: RaceViewComponent.ComponentType): LegNumberAttachListener? {
        // Unplaced and unused cells hold a null type and are never matched. If two items share a
        // type, the cell with the lower index wins.
        return cells.firstOrNull { it.componentType == componentType }
    }
}
