package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.draravel.secondscreen.databinding.ViewDialLargeBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.RotatingImageView.RotationListener
import app.education.SpeedStatView
import app.racedata.DataKeyResolver
import ui.RaceDataView
import app.ui.util.addFocusOverlay
import util.attachBinding
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import kotlin.math.roundToInt

/**
 * The full dial: a small dial, a team selector and five value cells. It cross-fades between a top
 * and a bottom view as the dial turns.
 */
class LargeDialView
    @JvmOverloads
    constructor(
        context: Context
    ) : ConstraintLayout(context), DrawnDialView.ColorListener, RotationListener {
        private val binding = attachBinding(ViewDialLargeBinding::inflate)
        // Starts with the bottom view active. The focus flags in init match this.
        private var topShowing = false
        var team: Team? = null
            set(value) {
                field = value
                binding.apply {
                    largeDialTeamSelect.setFlagText(value?.abbreviation)
                    largeDialTeamSelect.loadFlag(value?.countryFlag)
                    largeDialSmallDial.teamAbbreviation = value?.abbreviation
                    largeDialTopValue.setTeamAbbr(value?.abbreviation)
                    largeDialBottomValue.setTeamAbbr(value?.abbreviation)
                    largeDialTopLeftValue.setTeamAbbr(value?.abbreviation)
                    largeDialBottomLeftValue.setTeamAbbr(value?.abbreviation)
                    largeDialBottomRightValue.setTeamAbbr(value?.abbreviation)
                    largeDialLegNumber.setTeamAbbr(value?.abbreviation)
                }
            }
        var educationListener: RaceDataView? = null
            set(value) {
                field = value
                binding.largeDialSmallDial.educationListener = value
                binding.largeDialLegNumber.setEducationListener(value)
            }

        var dialDataSource
            get() = binding.largeDialSmallDial.dialDataSource
            set(value) {
                // A single source drives the small dial and the top and bottom values. The getter
                // reads only the small dial.
                binding.largeDialSmallDial.dialDataSource = value
                binding.largeDialTopValue.setDataSource(value)
                binding.largeDialBottomValue.setDataSource(value)
            }
        var boatDataSource
            get() = binding.largeDialSmallDial.boatDataSource
            set(value) {
                binding.largeDialSmallDial.boatDataSource = value
            }
        var bottomRightDataSource
            get() = binding.largeDialBottomRightValue.getDataSource()
            set(value) {
                binding.largeDialBottomRightValue.setDataSource(value)
            }
        var bottomLeftDataSource
            get() = binding.largeDialBottomLeftValue.getDataSource()
            set(value) {
                binding.largeDialBottomLeftValue.setDataSource(value)
            }
        var topLeftDataSource
            get() = binding.largeDialTopLeftValue.getDataSource()
            set(value) {
                binding.largeDialTopLeftValue.setDataSource(value)
            }
        var colorDataSource
            get() = binding.largeDialSmallDial.colorDataSource
            set(value) {
                binding.largeDialSmallDial.colorDataSource = value
            }
        var teamOrderDataSource
            get() = binding.largeDialTeamSelect.getOrderDataSource()
            set(value) {
                binding.largeDialTeamSelect.setOrderDataSource(value)
            }
        var teamOrderAscending
            get() = binding.largeDialTeamSelect.getAscending()
            set(value) {
                binding.largeDialTeamSelect.setAscending(value)
            }
        var teamMode
            get() = binding.largeDialTeamSelect.getMode()
            set(value) {
                binding.largeDialTeamSelect.setMode(value)
            }
        var teamChoosingFlagListener
            get() = binding.largeDialTeamSelect.getTeamChoosingListener()
            set(value) {
                binding.largeDialTeamSelect.setTeamChoosingListener(value)
            }

        var infoClickedListener: InfoClickListener? = null

        interface InfoClickListener {
            fun onInfoClicked()
        }

        companion object {}

        init {
            clipChildren = false
            // Colour changes reach onColorChanged and rotation reaches setRotation.
            binding.largeDialSmallDial.colorListener = this
            binding.largeDialSmallDial.rotationListener = this
            binding.largeDialTopValue.setTitleView(binding.largeDialTopTitle)
            binding.largeDialBottomValue.setTitleView(binding.largeDialBottomTitle)
            binding.largeDialTopLeftValue.setTitleView(binding.largeDialTopLeftTitle)
            binding.largeDialBottomLeftValue.setTitleView(binding.largeDialBottomLeftTitle)
            binding.largeDialBottomRightValue.setTitleView(binding.largeDialBottomRightTitle)
            // The top and bottom views both open education for the top value's key.
            binding.largeDialTopView.setOnClickListener {
                showEducation()
            }
            binding.largeDialBottomView.setOnClickListener {
                showEducation()
            }
            binding.largeDialTopLeftView.setOnClickListener {
                openDataKey(binding.largeDialTopLeftValue.getDataKey())
            }
            binding.largeDialBottomLeftView.setOnClickListener {
                openDataKey(binding.largeDialBottomLeftValue.getDataKey())
            }
            binding.largeDialBottomRightView.setOnClickListener {
                openDataKey(binding.largeDialBottomRightValue.getDataKey())
            }
            binding.largeDialInfoButton.setOnClickListener {
                infoClickedListener?.onInfoClicked()
            }

            binding.largeDialTopView.addFocusOverlay()
            // Only one of the top and bottom views is focusable at a time.
            binding.largeDialTopView.isFocusable = topShowing

            binding.largeDialBottomView.addFocusOverlay()
            binding.largeDialBottomView.isFocusable = !topShowing

            binding.largeDialTopLeftView.addFocusOverlay()
            binding.largeDialBottomLeftView.addFocusOverlay()
            binding.largeDialBottomRightView.addFocusOverlay()
            binding.largeDialInfoButton.addFocusOverlay()
        }

        private fun openDataKey(dataKey: RaceDataType.DataKey?) {
            // A null key is ignored.
            dataKey?.let {
                educationListener?.onDataUpdated(it, team?.abbreviation)
            }
        }

        private fun showEducation() {
            // Does nothing when the top value has no key or no listener is set.
            val topKey = binding.largeDialTopValue.getDataKey()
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
            // For example, 170° gives 0.94, which rounds to 1 (odd, so top). 360° gives 2
            // (bottom). -180° gives -1, and -1 % 2 is -1, which is why the check is != 0. A NaN
            // angle makes roundToInt throw.
            val halfTurns = (angle / 180f).roundToInt()
            setTopShowing(halfTurns % 2 != 0)
        }

        fun setTopShowing(top: Boolean) {
            when {
                // Acts only on a change, so repeated rotation updates don't restart the 200 ms
                // fades.
                topShowing != top -> {
                    topShowing = top
                    if (top) {
                        binding.largeDialTopView.fadeIn(duration = 200L)
                        binding.largeDialBottomView.fadeOut(duration = 200L)
                    } else {
                        binding.largeDialTopView.fadeOut(duration = 200L)
                        binding.largeDialBottomView.fadeIn(duration = 200L)
                    }
                    // Focus follows whichever view is fading in.
                    binding.largeDialTopView.isFocusable = top
                    binding.largeDialBottomView.isFocusable = !top
                }
            }
        }

        // The colour comes from the small dial and tints only the top and bottom values.
        override fun onColorChanged(color: Int) {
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
            // Each assignment goes through its property setter, so the dial source also reaches
            // the top and bottom values.
            dialDataSource = dial
            boatDataSource = boat
            colorDataSource = color
            bottomRightDataSource = bottomRight
            bottomLeftDataSource = bottomLeft
            topLeftDataSource = topLeft
            this.teamOrderDataSource = teamOrder
            this.teamOrderAscending = teamOrderAscending
        }

        fun setMainTeam(mainTeam: Boolean) {
            binding.largeDialTeamSelect.setMainTeam(mainTeam)
            // The info button exists only for the main team. GONE also removes its space.
            binding.largeDialInfoButton.visibility = if (mainTeam) View.VISIBLE else View.GONE
        }
    }
