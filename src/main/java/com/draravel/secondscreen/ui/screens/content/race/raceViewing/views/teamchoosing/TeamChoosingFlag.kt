/*
 * Provides a clickable, focusable flag that reports a team choice: each click passes isMainTeam
 * and the shown flag text to teamChoosingListener, and nothing happens while the listener is null.
 * FollowingTeamChoosingFlag extends it to follow the race leader.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing

import android.content.Context
import android.util.AttributeSet
import com.draravel.secondscreen.ui.components.views.RemoteFlagView
import app.ui.util.addFocusOverlay

/**
 * A flag view that reports clicks to choose a team.
 *
 * @see FollowingTeamChoosingFlag
 */
open class TeamChoosingFlag(context: Context, attributeSet: AttributeSet) : RemoteFlagView(context, attributeSet) {

    var teamChoosingListener: TeamChoosingListener? = null

    /**
     * Defaults to true and is sent with every click, telling the listener which of its teams this
     * flag stands for.
     */
    var isMainTeam = true

    init {
        isClickable = true
        setOnClickListener { handleClick(this) }
        addFocusOverlay()
    }

    private fun handleClick(teamChoosingFlag: TeamChoosingFlag) {
        // flagText may be null when no team is shown, and the listener receives that null as is.
        teamChoosingListener?.onTeamChosen(teamChoosingFlag.isMainTeam, teamChoosingFlag.flagText)
    }

    interface TeamChoosingListener {
        fun onTeamChosen(mainTeam: Boolean, abbr: String?)
    }
}
