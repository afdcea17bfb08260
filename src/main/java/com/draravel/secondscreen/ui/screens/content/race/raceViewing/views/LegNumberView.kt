/*
 * Displays a boat's current leg and total leg count as one formatted label, fed by race updates
 * from the injected JalveTixService2. The view registers itself as a race event listener whenever
 * teamAbbr is set and on window attach, and LegNumberAttachListener unregisters it on detach. Each
 * onRaceUpdate finds the boat for teamAbbr, reads the two configurable keys and assigns legNumber
 * and totalLegs. Each setter re-renders the label, which stays blank until both values are known.
 * A click hands the current keys and team to educationListener, which builds a LegNumberView2 for
 * them.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.draravel.secondscreen.R
import app.binding.ViewLegNumberBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatus
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import com.draravel.secondscreen.engine.racedatapi.model.integerValueForKey
import com.draravel.secondscreen.engine.racedatapi.model.isKeyAvailable
import app.education.LegNumberView2
import app.localevent.JalveTixService2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.spans.StyledTextFormatter
import ui.DataViewBinder
import app.ui.util.addFocusOverlay
import app.ui.util.inflateBinding
import java.util.Date

/**
 * Shows "leg X of Y" for the boat named by teamAbbr, refreshed on every race update from
 * JalveTixService2.
 */
class LegNumberView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    JalveTixService2.RaceEventListener, KoinComponent {

    /**
     * Internal so LegNumberAttachListener can add and remove this view; LazyThreadSafetyMode.NONE
     * does no locking on first access.
     */
    internal val raceDataController by inject<JalveTixService2>(mode = LazyThreadSafetyMode.NONE)
    private val mainStyles by inject<StyledTextFormatter>(mode = LazyThreadSafetyMode.NONE)

    private val binding: ViewLegNumberBinding = inflateBinding(ViewLegNumberBinding::inflate)

    init {
        isClickable = true
        setOnClickListener {
            // Snapshots the keys and team at click time, so the builder lambda uses those values
            // even if the properties change before it runs.
            val legNumberKey = legNumberKey
            val totalLegsKey = totalLegsKey
            val teamAbbr = teamAbbr
            educationListener?.bindDataView(legNumberKey) { context: Context ->
                LegNumberView2(context).apply {
                    bindLegNumber(legNumberKey = legNumberKey,
                        totalLegsKey = totalLegsKey,
                        teamAbbr = teamAbbr)
                }
            }
        }

        addFocusOverlay()
        addOnAttachStateChangeListener(LegNumberAttachListener(this))
    }

    var educationListener: DataViewBinder? = null

    var teamAbbr: String? = null
        set(value) {
            field = value
            // Clears the old team's leg so the label goes blank until the next update for the new
            // team; totalLegs is left as it was.
            legNumber = null
            // Registers on every assignment, whether or not the view is currently attached.
            raceDataController.addListener(this)
        }

    var legNumberKey: RaceDataType.DataKey = RaceDataType.DataKey.LEG
    var totalLegsKey: RaceDataType.DataKey = RaceDataType.DataKey.TOTAL_LEG_COUNT

    var legNumber: Int? = null
        set(value) {
            field = value
            updateLabel()
        }

    var totalLegs: Int? = null
        set(value) {
            field = value
            updateLabel()
        }

    private fun updateLabel() {
        val legAged = legNumber
        val totalLegs = totalLegs
        if (legAged != null && totalLegs != null) {
            binding.legNumberText.text =
                mainStyles.formatStyled(
                    R.string.screens_content_race_race_viewing_data_leg_format, legAged,
                    totalLegs
                )
        } else {
            // If either value is missing, for example legNumber 3 with totalLegs null, a single
            // space is shown instead of a partial label.
            binding.legNumberText.text = " "
        }
    }

    override fun onDataChanged() {
        // Resets both values, so the label stays blank until the next onRaceUpdate supplies them.
        legNumber = null
        totalLegs = null
    }

    override fun onRaceUpdate(raceData: RaceData, time: Date) {
        val key = legNumberKey
        val state = raceData.findBoatStatus(teamAbbr)
        legNumber =
            if (key.isKeyAvailable(state?.boatStatus ?: BoatStatus.NONE)) {
                key.integerValueForKey(state, raceData.raceStatus) as? Int
            } else {
                null
            }

        val key2 = totalLegsKey
        val state2 = raceData.findBoatStatus(teamAbbr)
        // Same lookup for the total. Because each assignment re-renders, the label is first drawn
        // with the new leg and the old total, then redrawn here.
        totalLegs =
            if (key2.isKeyAvailable(state2?.boatStatus
                    ?: BoatStatus.NONE)) {
                key2.integerValueForKey(state2,
                    raceData.raceStatus) as? Int
            } else {
                null
            }
    }
}
