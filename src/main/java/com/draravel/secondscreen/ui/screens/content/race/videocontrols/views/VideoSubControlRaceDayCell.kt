/*
 * A cell for one race day of the current video controller's event. Setting `raceDay` rebuilds the
 * day title, one RaceCellView per race, and the watch button's state and label. The event and
 * controller come from the Engine on every access, so a bind reflects whatever controller is
 * current at that moment. Clicks on races and on the watch button are passed to `listener`, which
 * is read at click time and may be set after binding. Watching is offered only for a day whose
 * replay is available and not embargoed at the event's end; otherwise the whole cell is dimmed.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.racecell.RaceCellView
import app.ui.util.addFocusOverlay
import app.ui.util.buildNameWithDay
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.ui.components.controls.SmallAngledButton
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Provides UI for race day - loads races and upload into layout
 */
class VideoSubControlRaceDayCell(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), KoinComponent {

    /**
     * Listener for events from the cell
     */
    interface RaceDayListener {
        /**
         * Called when watch button is requested
         */
        fun onWatchRequested(raceDay: RaceDay)

        /**
         * Called when user selects one of the races
         */
        fun onRaceSelected(race: Race, raceDay: RaceDay)
    }

    // inner properties
    private val engine by lazy(LazyThreadSafetyMode.NONE) { get<Engine>() }

    /**
     * Listener for events in the cell
     */
    var listener: RaceDayListener? = null

    /**
     * RaceDay to display data of
     */
    var raceDay: RaceDay? = null
        set(value) {
            field = value
            bindRaceDay()
        }

    /**
     * Binds and loads data into views
     */
    private fun bindRaceDay() {
        val raceEvent = this.raceEvent
        // Local copies allow smart casts and keep one consistent snapshot through the bind, since
        // `raceEvent` queries the engine on each read.
        val raceDay = this.raceDay

        // If either the event or the day is null, the title keeps its earlier text.
        if (raceEvent != null && raceDay != null) {
            // update day title
            dayLabel.text = raceEvent.buildNameWithDay(raceDay)
        }

        // load races into container
        racesContainer.removeAllViews()

        // The container was emptied just above, so rebinding never duplicates rows. A null day or
        // null race list leaves it empty.
        if (raceDay != null) {
            raceDay.races?.forEach { race ->
                val raceCellView = RaceCellView(context)
                // The listener is read when the click happens, so a listener set after binding
                // still receives it.
                raceCellView.setOnClickListener { listener?.onRaceSelected(race, raceDay) }

                // Each row gets a focus overlay so it shows focus when navigated to without touch.
                raceCellView.addFocusOverlay()
                raceCellView.race = race
                raceCellView.raceDay = raceDay
                racesContainer.addView(raceCellView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            }
        }

        // configure watch button
        val canWatch = raceDay?.let { day ->
            day.state == RaceDay.State.REPLAY_AVAILABLE && raceEvent != null &&
                    !day.replayEmbargoed(raceEvent.endDateTime)
        } ?: false

        // Requires REPLAY_AVAILABLE, a known event and no embargo at the event's end time; a null
        // day or event yields false.
        if (canWatch) {
            watchButton.setOnClickListener { notifyWatchRequested() }
            watchButton.addFocusOverlay()
        } else {
            // The earlier click listener is left in place, but clicks and focus are turned off.
            watchButton.isClickable = false
            watchButton.isFocusable = false
        }

        // Alpha applies to the whole cell, so the race rows are dimmed along with the button.
        alpha = if (canWatch) {
            1f
        } else {
            0.3f
        }

        // INVISIBLE rather than GONE keeps the button's space, so cell height does not change with
        // watch state.
        watchButton.visibility = if (canWatch) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Identity comparison: the label reads "watching" when this exact day object is the one
        // the current controller holds.
        val watchRes = if (videoController?.raceDay === raceDay) {
            R.string.screens_content_race_video_controls_tab_race_cell_watching
        } else {
            R.string.screens_content_race_video_controls_tab_race_cell_watch
        }

        watchButton.text = resources.getString(watchRes)
    }

    /**
     * Notifies associated listener with watch request
     */
    private fun notifyWatchRequested() {
        // Nothing is sent when no day is bound.
        raceDay?.let { raceDay ->
            listener?.onWatchRequested(raceDay)
        }
    }

    //==============================================================================================
    // Inner views
    //==============================================================================================

    private val dayLabel: TextView
        get() = findViewById<TextView>(R.id.cell_race_day_title)!!

    private val racesContainer: LinearLayout
        get() = findViewById<LinearLayout>(R.id.cell_race_day_races_container)!!

    private val watchButton: SmallAngledButton
        get() = findViewById<SmallAngledButton>(R.id.cell_race_status_button)!!

    /**
     * Null whenever the engine has no current controller.
     */
    private val raceEvent
        get() = videoController?.raceEvent

    //==============================================================================================
    // Controller getters
    //==============================================================================================

    private val videoController: VideoController?
        get() {
            // Queried on every access, never cached.
            return engine.getCurrentController()
        }

    companion object {
        const val MAX_ITEMS = 8
    }
}
