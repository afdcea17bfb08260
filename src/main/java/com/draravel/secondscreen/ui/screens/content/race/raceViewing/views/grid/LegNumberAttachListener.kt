/*
 * Builds and swaps the view that one race-viewing grid cell displays. Setting componentType
 * rebuilds content through getContentForComponent. The content setter first detaches the old view
 * or clears the label text, then attaches the new one. Team, main-team flag, selection mode and
 * listeners are kept in fields and forwarded to the current content, whose sealed subclasses
 * decide which of them to act on. The same fields are also read when a fresh view is built, so
 * they can be set before or after componentType.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LargeDialView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewComponent.ComponentType
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.stat.StatView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.TeamChoosingFlag
import app.ui.racestyle.LeaderboardView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.teams.TeamsProvider
import ui.RaceDataView
import ui.SelectionMode
import app.ui.util.addFocusOverlay

// Grid cell that shows the content for a race view component type
class LegNumberAttachListener(context: Context) : KoinComponent, FrameLayout(context) {

    /**
     * Centred text used only for MessageContent; every other content is added as a separate child
     * view next to it.
     */
    private val label = TextView(context)
    private val teamController: TeamsProvider by inject()
    private val engine: Engine by inject()
    /**
     * Resolved from the engine the first time a leaderboard is built, then kept; when it is null
     * the leaderboard gets an empty team list.
     */
    private val videoController: VideoController? by lazy { engine.getCurrentController() }

    /**
     * The setter rebuilds content each time, even when the same type is assigned again; the
     * initial null does not run the setter.
     */
    var componentType: ComponentType? = null
        set(value) {
            field = value
            updateContent()
        }

    /**
     * Stored so that content built later starts with it, and also pushed into the current content;
     * only dial and stat contents react to it.
     */
    var team: Team? = null
        set(value) {
            field = value
            content.setTeam(value)
        }

    var mainTeam: Boolean = true
        set(value) {
            field = value
            content.setMainTeam(value)
        }

    var teamMode: SelectionMode = SelectionMode.MANUAL
        set(value) {
            field = value
            content.setTeamMode(value)
        }

    /**
     * Copied into stat and dial views when they are built, and forwarded to whichever one is
     * current.
     */
    var educationListener: RaceDataView? = null
        set(value) {
            field = value
            content.setEducationListener(value)
        }

    var infoClickedListener: LargeDialView.InfoClickListener? = null
        set(value) {
            field = value
            content.setInfoClickedListener(value)
        }

    var teamChoosingFlagListener: TeamChoosingFlag.TeamChoosingListener? = null
        set(value) {
            field = value
            content.setTeamChoosingFlagListener(value)
        }

    /**
     * Also reapplied whenever content is replaced, because the content setter passes it to each
     * new content.
     */
    var videoClickListener: ComponentContent.VideoContent.VideoClickListener? = null
        set(videoClickListener) {
            field = videoClickListener
            content.setVideoClickListener(videoClickListener)
        }

    /**
     * Runs after label is initialised and before content, so the label is the first child and any
     * content view added later sits above it.
     */
    init {
        label.gravity = Gravity.CENTER
        addView(label, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Starts as an empty message so the property is never null. The setter reads the old value in
     * removeContentView before overwriting the field, so the order of these steps matters. Only
     * the video listener is reapplied here; the other settings are passed in by
     * getContentForComponent when the view is built.
     */
    var content: ComponentContent = ComponentContent.MessageContent("")
        set(value) {
            removeContentView()
            field = value
            addContentView()
            value.setVideoClickListener(videoClickListener)
        }

    /**
     * A message writes its text into the shared label; any other content's view is stretched to
     * fill the cell, and a null view adds nothing.
     */
    private fun addContentView() {
        val c = content
        if (c is ComponentContent.MessageContent) {
            label.text = c.msg
        } else {
            val view = c.view
            view?.let {
                addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
        }
    }

    private fun updateContent() {
        content = getContentForComponent()
    }

    /**
     * Mirror of addContentView: clears the label for messages, otherwise detaches the old view so
     * that two contents never stack.
     */
    private fun removeContentView() {
        val c = content
        if (c is ComponentContent.MessageContent) {
            label.text = ""
        } else {
            val view = c.view
            if (view != null) {
                removeView(view)
            }
        }
    }


    /**
     * Creates new views on every call from the current componentType and the stored fields. For
     * example, a Stat type gets a StatView whose teamAbbr comes from team, and is null when no
     * team is set; a null componentType yields an empty message.
     */
    private fun getContentForComponent(): ComponentContent {
        return when (val type = componentType) {
            is ComponentType.Video -> {
                val videoType = type.type
                // The video frame starts with only a focus overlay; updateNoCameraState may later
                // replace what it holds.
                val frameLayout = FrameLayout(context).apply {
                    addFocusOverlay()
                }
                ComponentContent.VideoContent(videoType, frameLayout)
            }

            is ComponentType.Stat -> {
                val view = StatView(context)
                view.dataSource = type.type
                view.teamAbbr = team?.abbreviation
                view.educationListener = educationListener
                ComponentContent.StatContent(view)
            }

            is ComponentType.Leaderboard -> {
                val view = LeaderboardView(context)
                // The team list is read once, when the view is built; later changes to the race
                // event are not pushed in here.
                val racingTeams = videoController?.raceEvent?.racingTeams ?: listOf()
                view.set(racingTeams)
                view.setDataSources(type.score, type.order, type.ascending)
                view.addFocusOverlay()
                ComponentContent.LeaderboardContent(view)
            }

            is ComponentType.Dial -> {
                val dial = LargeDialView(context)
                dial.infoClickedListener = infoClickedListener
                dial.educationListener = educationListener
                dial.teamChoosingFlagListener = teamChoosingFlagListener
                dial.setAllDataSources(
                    type.dial,
                    type.boat,
                    type.color,
                    type.bottomRight,
                    type.bottomLeft,
                    type.topLeft,
                    type.teamOrder,
                    type.ascending
                )
                dial.team = team
                dial.setMainTeam(mainTeam)
                dial.teamMode = teamMode
                ComponentContent.DialContent(dial)
            }

            null -> {
                ComponentContent.MessageContent("")
            }
        }
    }

    /**
     * Only video content reacts: its frame loses all of its children and shows the no-camera icon,
     * centred. Other content types are left as they are.
     */
    fun updateNoCameraState() {
        val c = content
        when (c) {
            is ComponentContent.VideoContent -> {
                val layout = c.frameLayout
                layout.let { frameLayout ->
                    val imageView = ImageView(frameLayout.context)
                    imageView.setImageResource(R.drawable.ic_no_camera)

                    // Clearing first means repeated calls leave a single icon.
                    frameLayout.removeAllViews()
                    frameLayout.addView(imageView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER))
                }

            }
            is ComponentContent.DialContent -> {}
            is ComponentContent.MessageContent -> {}
            is ComponentContent.LeaderboardContent -> {}
            is ComponentContent.StatContent -> {}
        }
    }

    /**
     * Pairs the cell's current view with setters for the cell's settings. The base setters do
     * nothing, so each subclass overrides only the ones it uses; leaderboard and message contents
     * ignore all of them. view is null only for MessageContent, which the cell shows through its
     * label.
     */
    sealed class ComponentContent(val view: View?) {

        open fun setTeam(team: Team?) {
        }

        open fun setTeamMode(teamMode: SelectionMode) {
        }

        open fun setInfoClickedListener(infoClickedListener: LargeDialView.InfoClickListener?) {}

        open fun setEducationListener(educationListener: RaceDataView?) {}

        open fun setVideoClickListener(videoClickListener: VideoContent.VideoClickListener?) {}

        open fun setTeamChoosingFlagListener(teamChoosingFlag: TeamChoosingFlag.TeamChoosingListener?) {}

        open fun setMainTeam(mainTeam: Boolean) {}

        class VideoContent(val videoType: VideoController.VideoType, val frameLayout: FrameLayout) : ComponentContent(frameLayout) {
            interface VideoClickListener {
                fun onVideoClick(videoType: VideoController.VideoType)
            }

            /**
             * A null listener leaves any earlier click handler and clickable state in place. The
             * handler reports the videoType this content was built with.
             */
            override fun setVideoClickListener(videoClickListener: VideoClickListener?) {
                videoClickListener?.let {
                    frameLayout.isClickable = true
                    frameLayout.setOnClickListener {
                        videoClickListener.onVideoClick(videoType)
                    }
                }
            }
        }

        /**
         * Each override forwards the value to the dial, so a setting changed on the cell after the
         * dial exists still reaches it.
         */
        class DialContent(val dial: LargeDialView) : ComponentContent(dial) {
            override fun setTeamChoosingFlagListener(teamChoosingFlag: TeamChoosingFlag.TeamChoosingListener?) {
                super.setTeamChoosingFlagListener(teamChoosingFlag)
                dial.teamChoosingFlagListener = teamChoosingFlag
            }

            override fun setEducationListener(educationListener: RaceDataView?) {
                super.setEducationListener(educationListener)
                dial.educationListener = educationListener
            }

            override fun setInfoClickedListener(infoClickedListener: LargeDialView.InfoClickListener?) {
                super.setInfoClickedListener(infoClickedListener)
                dial.infoClickedListener = infoClickedListener
            }

            override fun setMainTeam(mainTeam: Boolean) {
                super.setMainTeam(mainTeam)
                dial.setMainTeam(mainTeam)
            }

            override fun setTeam(team: Team?) {
                super.setTeam(team)
                dial.team = team
            }

            override fun setTeamMode(teamMode: SelectionMode) {
                super.setTeamMode(teamMode)
                dial.teamMode = teamMode
            }
        }

        class StatContent(val statView: StatView) : ComponentContent(statView) {
            override fun setEducationListener(educationListener: RaceDataView?) {
                super.setEducationListener(educationListener)
                statView.educationListener = educationListener
            }

            /**
             * Only the team's abbreviation reaches the stat view; a null team sets it to null.
             */
            override fun setTeam(team: Team?) {
                super.setTeam(team)
                statView.teamAbbr = team?.abbreviation
            }
        }

        class LeaderboardContent(table: LeaderboardView) : ComponentContent(table)

        class MessageContent(val msg: String) : ComponentContent(null)
    }
}
