/*
 * Shows a team flag that, in FOLLOW_THE_LEADER mode, follows the leading team from race updates
 * sent by the injected race data service. It tells a FollowingTeamChoosingListener about each
 * switch. Whether the flag listens depends on shouldListenForUpdates for the current mode. Setting
 * mode, setting orderDataSource, and attaching or detaching the view add or remove the listener.
 * Team switches are throttled to one per three seconds, and setting mode resets that throttle.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import app.localevent.JalveTixService2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import overlay.overlayIconResource
import overlay.overlayIconTopInsetResource
import overlay.shouldListenForUpdates
import app.racedata.DataKeyResolver
import app.result.findLeader
import app.teams.TeamsProvider
import ui.SelectionMode
import java.util.Date
import kotlin.math.abs

/**
 * A team flag that can follow the race leader.
 */
class FollowingTeamChoosingFlag(context: Context, attributeSet: AttributeSet) : TeamChoosingFlag(context, attributeSet), JalveTixService2.RaceEventListener, KoinComponent {

    private val teamController: TeamsProvider by inject()
    val teams: List<Team> get() = teamController.teams.orEmpty()

    init {
        // The callbacks only fire after construction, so the lazily injected raceDataController
        // declared below is ready by then.
        addOnAttachStateChangeListener(AttachStateListener(this))
    }

    private val raceDataController by inject<JalveTixService2>()

    var lastTeamChange: Date? = null

    var orderDataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
        set(v) {
            field = v
            if (shouldListenForUpdates(mode)) raceDataController.addListener(this)
        }

    var ascending = true

    /**
     * The gap is taken with abs, so either order counts: last change at 10000 ms and update at
     * 12500 ms gives 2500, which is ignored; at 13001 ms it gives 3001, which is accepted.
     */
    private fun selectTeam(team: Team, date: Date) {
        // Ignore a new team within three seconds of the last change.
        if (lastTeamChange != null && abs(lastTeamChange!!.time - date.time) <= 3000) return
        flagText = team.abbreviation
        setFlagAsset(team.countryFlag)
        lastTeamChange = date
        // Copied to a local so the smart cast to FollowingTeamChoosingListener holds for the
        // mutable property.
        val teamChoosingListener = teamChoosingListener
        if (teamChoosingListener is FollowingTeamChoosingListener) {
            teamChoosingListener.onTeamSelected(team, isMainTeam)
        }
    }

    /**
     * Clearing flagText means any leader found on the next update differs from it and gets
     * selected, subject to the throttle.
     */
    override fun onDataChanged() {
        flagText = null
        setFlagAsset(null)
    }

    override fun onRaceUpdate(record: RaceData, date: Date) {
        when (mode) {
            SelectionMode.FOLLOW_THE_LEADER -> {
                // The key chosen from this record's boat and race status decides how teams are
                // ranked; ascending sets the sort direction used by findLeader.
                val key = orderDataSource.resolveDataKey(null, record.boatStatuses, record.raceStatus, date)
                val leader = record.findLeader(teams, key, date, ascending)
                // A null leader, or the team already shown, leaves the flag unchanged.
                if (leader != null && leader.abbreviation != flagText) selectTeam(leader, date)
            }
            else -> Unit
        }
    }

    var mode: SelectionMode = SelectionMode.MANUAL
        set(v) {
            val previousMode = field
            field = v
            // Reads the getter after field was assigned, so the icon and inset match the new mode.
            overlayIcon = overlayIconResource(mode)
            topOverlayInset = overlayIconTopInsetResource(mode)
            // Resetting the throttle lets the first leader in the new mode show at once.
            lastTeamChange = null

            val isShouldListen = shouldListenForUpdates(mode)
            // Listeners change only when the mode moves into or out of a listening mode.
            if (isShouldListen != shouldListenForUpdates(previousMode)) {
                if (isShouldListen) {
                    raceDataController.apply {
                        // Removing first keeps a repeated add from registering the flag twice.
                        removeListener(this@FollowingTeamChoosingFlag)
                        addListener(this@FollowingTeamChoosingFlag)
                    }
                } else raceDataController.removeListener(this)
            }
        }

    /**
     * Attaching re-registers only in listening modes; detaching always stops listening, whatever
     * the mode.
     */
    private class AttachStateListener(private val flag: FollowingTeamChoosingFlag) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (shouldListenForUpdates(flag.mode)) {
                flag.raceDataController.apply {
                    removeListener(flag)
                    addListener(flag)
                }
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            flag.raceDataController.apply {
                removeListener(flag)
            }
        }
    }

    /**
     * onTeamSelected receives the flag's isMainTeam as teamSelection.
     */
    interface FollowingTeamChoosingListener : TeamChoosingFlag.TeamChoosingListener {
        fun onTeamSelected(team: Team, teamSelection: Boolean)
    }

    companion object

}
