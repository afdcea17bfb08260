/*
 * Lets a data text view show its value in the diff unit: setting useDiff swaps unit to the parent
 * unit's diff variant and redraws the text.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.leaderboard

import android.content.Context
import android.util.AttributeSet
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.DataTextView

class DataDiffTextView(context: Context, attributeSet: AttributeSet) : DataTextView(context, attributeSet) {

    init {
        registered = false
    }

    override val unit: RaceDataType.Units get() = if (useDiff) super.unit.diff else super.unit

    var useDiff: Boolean = false
        set(value) {
            field = value
            // Redraws at once so the shown text uses the unit picked by the new flag.
            updateText()
        }
}
