/*
 * Shows one race as a cell with its short name, its duration and its saved playback progress, and
 * dims it and makes it not clickable unless its race day has a replay available. Assigning race or
 * raceDay redraws the cell through updateUi, which reads progress from the injected
 * RaceStateStore. When the cell's race day is the exact one held by the engine's current
 * controller, a task that posts itself again refreshes the progress once a second.
 */
package app.ui.racecell

import android.content.Context
import android.widget.FrameLayout

import app.binding.ViewVideoSubControlRaceCellBinding
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.ProgressPlayIconView

import app.ui.util.inflateBinding
import app.result.formatVideoTime
import app.prefs.RaceStateStore

import java.lang.ref.WeakReference

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RaceCellView(context: Context)
    : FrameLayout(context), KoinComponent {

    private val binding = inflateBinding(ViewVideoSubControlRaceCellBinding::inflate)

    var race: Race? = null
        set(value) {
            field = value
            updateUi()
        }
    var raceDay: RaceDay? = null
        set(value) {
            field = value
            updateUi()
        }

    // Refreshes the progress every second while the cell is still referenced
    private class RefreshTask(cell: RaceCellView) : Runnable {
        /**
         * The weak reference lets a posted task stop rescheduling once the view is no longer
         * reachable, instead of keeping the view alive.
         */
        private val cellRef = WeakReference(cell)

        override fun run() {
            val cell = cellRef.get()
            cell?.let {
                cell.updateProgress()
                cell.postDelayed(this, 1000)
            }
        }
    }

    private val raceLabel: StyledTextView
        get() = binding.title
    private val timeLabel: StyledTextView
        get() = binding.length
    private val progressPlayIcon: ProgressPlayIconView
        get() = binding.progress
    private val engine: Engine by inject()
    private val persistentSettings: RaceStateStore by inject()

    private val refreshTask = RefreshTask(this)

    private fun updateUi() {
        this.raceLabel.text = race?.shortName

        val startTime = race?.startDateTime
        val endTime = race?.endDateTime

        if (startTime != null && endTime != null) {
            // Duration is end minus start in milliseconds, so a race from 14:00 to 14:45 gives
            // 2700000 before formatting; if either time is missing, the label keeps its earlier
            // text.
            val diff = endTime.millis - startTime.millis
            timeLabel.text = diff.formatVideoTime(context)
        }

        updateProgress()

        // The check compares identity, so only the controller's own RaceDay instance starts the
        // refresh loop.
        if (raceDay === engine.getCurrentController()?.raceDay) {
            post(refreshTask)
        }

        if (raceDay?.state == RaceDay.State.REPLAY_AVAILABLE) {
            isClickable = true
            alpha = 1f
        } else {
            isClickable = false
            alpha = 0.3f
        }
    }

    private fun updateProgress() {
        val race = race
        if (race != null) {
            progressPlayIcon.completionFraction = persistentSettings.getProgress(race)
        } else {
            // With no race assigned, the icon shows zero progress rather than the value from a
            // previous race.
            progressPlayIcon.completionFraction = 0.0
        }
    }

    companion object
}
