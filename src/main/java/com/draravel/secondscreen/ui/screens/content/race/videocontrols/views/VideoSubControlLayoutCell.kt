/*
 * A cell for one RaceViewingConfiguration. It shows the configuration's title and description from
 * their string resources, and shows selection through the container's background drawable. Child
 * views are found by id on every access, so the setters need the cell's children to already exist.
 * The background is also reapplied after every layout pass.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import ui.RaceViewingConfiguration

/**
 * Provides UI for video cell.
 */
class VideoSubControlLayoutCell(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs) {

    var configuration: RaceViewingConfiguration? = null
        set(value) {
            field = value
            // Setting null binds nothing, so the previous configuration's texts remain.
            bindConfiguration()
        }

    var currentSelection: Boolean = false
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * Binds UI with current configuration
     */
    private fun bindConfiguration() {
        configuration?.let { configuration ->
            titleLabel.text = context.getString(configuration.titleRes)
            // Both fields are resource ids, so a configuration must carry valid string resources.
            descriptionLabel.text = context.getString(configuration.descriptionRes)
        }
    }

    private fun updateBackground() {
        // Selected cells get the white background and all others get brine green.
        val id = if (currentSelection) {
            R.drawable.bg_rounded_white
        } else {
            R.drawable.bg_rounded_brine_green
        }

        container.background = context.getDrawable(id)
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

    private val titleLabel: StyledTextView
        get() = findViewById<StyledTextView>(R.id.cell_race_layout_title)!!

    private val descriptionLabel: StyledTextView
        get() = findViewById<StyledTextView>(R.id.cell_race_layout_description)!!

    private val container: LinearLayout
        get() = findViewById<LinearLayout>(R.id.cell_race_layout_container)!!
}
