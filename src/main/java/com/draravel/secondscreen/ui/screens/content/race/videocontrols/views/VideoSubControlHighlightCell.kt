/*
 * A cell for one highlight of a race day. Setting `highlightOnDay`, and every layout pass, rebinds
 * the description, the start label and the thumbnail. If the highlight's day is the race day of
 * the engine's current controller, the start label shows how far into that day's replay the
 * highlight starts. Otherwise it shows a day-change message with the day's short name. The label
 * is cleared when there is no highlight or the day has no replay streams, and the thumbnail falls
 * back to a default drawable.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.result.formatVideoTime
import app.spans.StyledTextFormatter
import images.loadAsset
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Cell showing a highlight of a race day.
 */
class VideoSubControlHighlightCell(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), KoinComponent {

    /**
     * Resolved once, on first bind, without synchronization, so the cell must only be used on the
     * thread that binds it.
     */
    private val engine by lazy(LazyThreadSafetyMode.NONE) { get<Engine>() }

    var highlightOnDay: VideoController.DayHighlight? = null
        set(value) {
            field = value
            bindHighlight()
        }

    private fun bindHighlight() {
        descriptionLabel.text = highlightOnDay?.highlight?.description
        // The controller is read fresh on each bind, so the start label follows whichever
        // controller is current at bind or layout time.
        val currentController = engine.getCurrentController()
        // The day is compared with `===`, so the label is chosen by object identity, not by equal
        // content.
        highlightOnDay?.let { highlightOnDay ->
            highlightOnDay.day.replayStreams?.let { replay ->
                startLabel.text = if (highlightOnDay.day === currentController?.raceDay) {
                    // Offset of the highlight from the replay start. For example, a start of
                    // 3,720,000 and a replay start of 3,600,000 give 120,000, which
                    // formatVideoTime then renders. A highlight before the replay start gives a
                    // negative value.
                    val offset = highlightOnDay.highlight.startTime.millis - replay.startTime.time
                    mainStyles.formatStyled(R.string.screens_content_race_video_controls_tab_highlight_cell_starts_at,
                        offset.formatVideoTime(context))
                } else {
                    mainStyles.formatStyled(R.string.screens_content_race_video_controls_tab_highlight_cell_day_change,
                        highlightOnDay.day.shortName)
                }
            } ?: run {
                // The day has no replay streams, so there is no start time to show.
                startLabel.text = null
            }

        } ?: run {
            startLabel.text = null
        }

        highlightOnDay?.highlight?.thumbnail?.let { thumbnail ->
            imageView.loadAsset(thumbnail,
                R.drawable.ic_highlight_default_thumbnail)
        } ?: run {
            // Covers both a missing highlight and a highlight with no thumbnail.
            imageView.setImageResource(R.drawable.ic_highlight_default_thumbnail)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebinding on every layout keeps the start label in step with a change of current
        // controller without resetting the field, at the cost of a full rebind per pass.
        bindHighlight()
    }

    //==============================================================================================
    // Views and styles
    //==============================================================================================

    private val mainStyles by lazy(LazyThreadSafetyMode.NONE) {
        // Looked up from Koin the first time a start label is formatted.
        get<StyledTextFormatter>()
    }

    private val imageView: ImageView
        get() = findViewById<ImageView>(R.id.cell_race_highlight_image)!!

    private val startLabel: StyledTextView
        get() = findViewById<StyledTextView>(R.id.cell_race_highlight_start_label)!!

    private val descriptionLabel: StyledTextView
        get() = findViewById<StyledTextView>(R.id.cell_race_highlight_description)!!
}
