/*
 * Builds a large dial panel from an inflated binding: a small dial, a team selector, five value
 * readouts with their titles, tap areas and an info button. Setting the team, a data source or the
 * education listener passes the value to every child view that needs it, so callers configure only
 * this view. The small dial calls back through two listeners: its colour recolours the top and
 * bottom readouts, and its rotation decides whether the top or the bottom tap area is shown and
 * focusable. Taps go to the education listener, as a speed stat view for the top value or as a
 * data key update for the three side readouts.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DialLargeBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.RotatingImageView.RotationListener
import app.education.SpeedStatView
import app.racedata.DataKeyResolver
import ui.RaceDataView
import app.ui.util.addFocusOverlay
import app.ui.util.inflateBinding
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import kotlin.math.roundToInt

/**
 * Implements both listener interfaces so the small dial can call back into it; init registers this
 * view as the small dial's colour and rotation listener.
 */
class LargeDialView
    @JvmOverloads
    constructor(
        context: Context
    ) : ConstraintLayout(context), DrawnDialView.ColorListener, RotationListener {
        private val binding = inflateBinding(DialLargeBinding::inflate)
        // Records which of the top and bottom tap areas is shown. It starts false, so the bottom
        // area begins focusable, and setTopShowing compares against it so it acts only on a
        // change.
        private var topShowing = false
        var team: Team? = null
            set(value) {
                // Sends the abbreviation, or null when the team is cleared, to the selector flag
                // and to every readout, so all readouts describe the same team.
                field = value
                binding.apply {
                    largeDialTeamSelect.setFlagText(value?.abbreviation)
                    largeDialTeamSelect.setFlagAsset(value?.countryFlag)
                    largeDialSmallDial.teamAbbreviation = value?.abbreviation
                    largeDialTopValue.teamAbbr = value?.abbreviation
                    largeDialBottomValue.teamAbbr = value?.abbreviation
                    largeDialTopLeftValue.teamAbbr = value?.abbreviation
                    largeDialBottomLeftValue.teamAbbr = value?.abbreviation
                    largeDialBottomRightValue.teamAbbr = value?.abbreviation
                    largeDialLegNumber.teamAbbr = value?.abbreviation
                }
            }
        var educationListener: RaceDataView? = null
            set(value) {
                // Also read directly by openDataKey and showEducation, so a null listener makes
                // every tap on the panel do nothing.
                field = value
                binding.largeDialSmallDial.educationListener = value
                binding.largeDialLegNumber.educationListener = value
            }

        // The getter reads only the small dial, but the setter also feeds the top and bottom
        // readouts, so those three views always share one source.
        var dialDataSource
            get() = binding.largeDialSmallDial.dialDataSource
            set(value) {
                binding.largeDialSmallDial.dialDataSource = value
                binding.largeDialTopValue.dataSource = value
                binding.largeDialBottomValue.dataSource = value
            }
        var boatDataSource
            get() = binding.largeDialSmallDial.boatDataSource
            set(value) {
                binding.largeDialSmallDial.boatDataSource = value
            }
        var bottomRightDataSource
            get() = binding.largeDialBottomRightValue.dataSource
            set(value) {
                binding.largeDialBottomRightValue.dataSource = value
            }
        var bottomLeftDataSource
            get() = binding.largeDialBottomLeftValue.dataSource
            set(value) {
                binding.largeDialBottomLeftValue.dataSource = value
            }
        var topLeftDataSource
            get() = binding.largeDialTopLeftValue.dataSource
            set(value) {
                binding.largeDialTopLeftValue.dataSource = value
            }
        var colorDataSource
            get() = binding.largeDialSmallDial.colorDataSource
            set(value) {
                binding.largeDialSmallDial.colorDataSource = value
            }
        var teamOrderDataSource
            get() = binding.largeDialTeamSelect.orderDataSource
            set(value) {
                binding.largeDialTeamSelect.orderDataSource = value
            }
        var teamOrderAscending
            get() = binding.largeDialTeamSelect.ascending
            set(value) {
                binding.largeDialTeamSelect.ascending = value
            }
        var teamMode
            get() = binding.largeDialTeamSelect.mode
            set(value) {
                binding.largeDialTeamSelect.mode = value
            }
        var teamChoosingFlagListener
            get() = binding.largeDialTeamSelect.teamChoosingListener
            set(value) {
                binding.largeDialTeamSelect.teamChoosingListener = value
            }

        // Called by the info button; that button is shown only after setMainTeam(true).
        var infoClickedListener: InfoClickListener? = null

        interface InfoClickListener {
            fun onInfoClicked()
        }

        companion object {}

        init {
            // Lets child views draw outside this layout's bounds.
            clipChildren = false
            binding.largeDialSmallDial.colorListener = this
            binding.largeDialSmallDial.rotationListener = this
            // Links each readout to its title view, for all five readouts.
            binding.largeDialTopValue.titleView = binding.largeDialTopTitle
            binding.largeDialBottomValue.titleView = binding.largeDialBottomTitle
            binding.largeDialTopLeftValue.titleView = binding.largeDialTopLeftTitle
            binding.largeDialBottomLeftValue.titleView = binding.largeDialBottomLeftTitle
            binding.largeDialBottomRightValue.titleView = binding.largeDialBottomRightTitle
            // The top and bottom areas both open education for the top readout's key.
            binding.largeDialTopView.setOnClickListener {
                showEducation()
            }
            binding.largeDialBottomView.setOnClickListener {
                showEducation()
            }
            binding.largeDialTopLeftView.setOnClickListener {
                openDataKey(binding.largeDialTopLeftValue.dataKey)
            }
            binding.largeDialBottomLeftView.setOnClickListener {
                openDataKey(binding.largeDialBottomLeftValue.dataKey)
            }
            binding.largeDialBottomRightView.setOnClickListener {
                openDataKey(binding.largeDialBottomRightValue.dataKey)
            }
            binding.largeDialInfoButton.setOnClickListener {
                infoClickedListener?.onInfoClicked()
            }

            binding.largeDialTopView.addFocusOverlay()
            // Initial focus follows topShowing = false: the bottom area is focusable and the top
            // one is not, until setTopShowing changes them.
            binding.largeDialTopView.isFocusable = topShowing

            binding.largeDialBottomView.addFocusOverlay()
            binding.largeDialBottomView.isFocusable = !topShowing

            binding.largeDialTopLeftView.addFocusOverlay()
            binding.largeDialBottomLeftView.addFocusOverlay()
            binding.largeDialBottomRightView.addFocusOverlay()
            binding.largeDialInfoButton.addFocusOverlay()
        }

        private fun openDataKey(dataKey: RaceDataType.DataKey?) {
            // A readout with no key is ignored; otherwise the key goes out with the team
            // abbreviation current at the time of the tap.
            dataKey?.let {
                educationListener?.onDataUpdated(it, team?.abbreviation)
            }
        }

        private fun showEducation() {
            // Always uses the top readout's key, even after a tap on the bottom area, and does
            // nothing when that key is null. The abbreviation is read once, before the factory
            // lambda is handed to the listener, so the SpeedStatView it builds uses the team that
            // was set at tap time.
            val topKey = binding.largeDialTopValue.dataKey
            topKey?.let { key ->
                val teamAbbr = team?.abbreviation
                educationListener?.bindDataView(key) {
                    SpeedStatView(it).apply {
                        bindSpeedStat(key, teamAbbr)
                    }
                }
            }
        }

        // An odd number of half-turns of the dial shows the top view.
        override fun setRotation(angle: Double) {
            // Example: 170 / 180 ≈ 0.94 rounds to 1, which is odd, so the top shows; 359 / 180 ≈
            // 1.99 rounds to 2, so the bottom shows; −190 / 180 ≈ −1.06 rounds to −1, and −1 % 2
            // is −1, which is not 0, so negative angles work too.
            val halfTurns = (angle / 180f).roundToInt()
            setTopShowing(halfTurns % 2 != 0)
        }

        // Called on every rotation update. The equality check stops repeated calls from restarting
        // the fades; on a real change it cross-fades the two areas over 200 ms and makes only the
        // visible one focusable.
        fun setTopShowing(top: Boolean) {
            when {
                topShowing != top -> {
                    topShowing = top
                    if (top) {
                        binding.largeDialTopView.fadeIn(duration = 200L)
                        binding.largeDialBottomView.fadeOut(duration = 200L)
                    } else {
                        binding.largeDialTopView.fadeOut(duration = 200L)
                        binding.largeDialBottomView.fadeIn(duration = 200L)
                    }
                    binding.largeDialTopView.isFocusable = top
                    binding.largeDialBottomView.isFocusable = !top
                }
            }
        }

        override fun onColorChanged(color: Int) {
            // Only the top and bottom readouts follow the dial colour; the side readouts keep
            // their own colour.
            binding.largeDialTopValue.setTextColor(color)
            binding.largeDialBottomValue.setTextColor(color)
        }

        fun setAllDataSources(
            dial: DataKeyResolver,
            boat: DataKeyResolver,
            color: DataKeyResolver,
            bottomRight: DataKeyResolver,
            bottomLeft: DataKeyResolver,
            topLeft: DataKeyResolver,
            teamOrder: DataKeyResolver,
            teamOrderAscending: Boolean,
        ) {
            // Each assignment goes through the property setter, so the dial source also reaches
            // the top and bottom readouts.
            dialDataSource = dial
            boatDataSource = boat
            colorDataSource = color
            bottomRightDataSource = bottomRight
            bottomLeftDataSource = bottomLeft
            topLeftDataSource = topLeft
            this.teamOrderDataSource = teamOrder
            // The parameter has the same name as the property, so "this." is needed to assign the
            // property rather than the parameter.
            this.teamOrderAscending = teamOrderAscending
        }

        fun setMainTeam(mainTeam: Boolean) {
            binding.largeDialTeamSelect.isMainTeam = mainTeam
            // GONE also removes the button from the layout, so the other views take its space when
            // this is not the main team.
            binding.largeDialInfoButton.visibility = if (mainTeam) View.VISIBLE else View.GONE
        }
    }
