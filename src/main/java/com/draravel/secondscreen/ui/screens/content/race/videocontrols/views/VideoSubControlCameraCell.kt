/*
 * A cell for one video camera stream. Setting `stream` fills the title, description, flag and
 * image. Setting `currentSelection` switches the container background between a white and a
 * brine-green rounded drawable. For boat streams, the stream url is used as a team abbreviation:
 * it becomes the flag text and is looked up in the injected TeamsProvider. Child views are found
 * by id on every access, so both setters need the cell's layout children to already exist.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.teams.TeamsProvider
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.teamWithAbbreviation
import com.draravel.secondscreen.engine.controllers.video.VideoStream
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import com.draravel.secondscreen.ui.components.views.RemoteFlagView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Provides UI for video camera
 */
class VideoSubControlCameraCell(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), KoinComponent {

    var stream: VideoStream? = null
        set(value) {
            field = value
            // Setting null binds nothing, so the previous stream's texts, flag and image stay on
            // screen.
            bindStream()
        }

    var currentSelection: Boolean = false
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * Binds UI with current stream
     */
    private fun bindStream() {
        stream?.let { stream ->
            titleLabel.text = stream.name
            // The description is cleared first so that a reused cell does not keep an earlier team
            // description; only a matching boat team fills it again below.
            descriptionLabel.text = null

            // hide flag if stream is not boat
            flagView.visibility = View.INVISIBLE

            // A stream with no url never shows the flag, even if it is a boat stream.
            stream.url?.let { streamUrl ->
                if (stream.kind == VideoStream.StreamKind.BOAT) {
                    flagView.visibility = View.VISIBLE
                    // The abbreviation is shown as flag text before the lookup, so it stays
                    // visible even when no team matches.
                    flagView.setFlagText(streamUrl)
                    // try to find team if stream is boat and update details
                    get<TeamsProvider>().teams
                        ?.teamWithAbbreviation(streamUrl)?.let { team ->
                            flagView.setFlagAsset(team.countryFlag)
                            descriptionLabel.text = resources.getString(R.string.screens_content_race_video_controls_tab_camera_cell_team_description)
                        } ?: run {
                            // Reached when the teams list is null or has no team with this
                            // abbreviation: the flag keeps its text but loses its asset.
                            flagView.setFlagAsset(null)
                            descriptionLabel.text = null
                        }
                }
            }
            // assign image to this stream
            stream.setIconInto(imageView)
        }
    }

    private fun updateBackground() {
        // Selected cells get the white background and all others get brine green; the same choice
        // is made in the layout cell.
        val id = if (currentSelection) {
            R.drawable.bg_rounded_white
        } else {
            R.drawable.bg_rounded_brine_green
        }

        container.background = context.getDrawable(id)
    }

    override fun clearFocus() {
        // Focus is only cleared while the view is attached to a parent
        if (parent != null) {
            super.clearFocus()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The background is reapplied after every layout pass as well as when the selection
        // changes.
        updateBackground()
    }

    //==============================================================================================
    // Views
    //==============================================================================================

    private val imageView: ImageView
        get() = findViewById<ImageView>(R.id.cell_race_camera_image)!!

    private val titleLabel: StyledTextView
        get() = findViewById<StyledTextView>(R.id.cell_race_camera_title)!!

    private val descriptionLabel: StyledTextView
        get() = findViewById<StyledTextView>(R.id.cell_race_camera_description)!!

    private val flagView: RemoteFlagView
        get() = findViewById<RemoteFlagView>(R.id.cell_race_camera_flag)!!

    private val container: LinearLayout
        get() = findViewById<LinearLayout>(R.id.cell_race_camera_container)!!
}
