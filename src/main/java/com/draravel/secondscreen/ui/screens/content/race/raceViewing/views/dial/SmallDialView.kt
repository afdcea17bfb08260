/*
 * Combines a speed indicator and a tiny dial from an inflated binding, forwarding the team
 * abbreviation, data sources and listeners to whichever child owns each. The colour listener
 * belongs to the speed indicator; the rotation and education listeners, the wind label and the
 * boat and colour sources belong to the tiny dial. A tap on the wind area asks the education
 * listener to bind a keyed education view for the tiny dial's boat key.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DialSmallBinding
import app.ui.util.addFocusOverlay
import app.ui.util.inflateBinding

class SmallDialView @JvmOverloads

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : ConstraintLayout(context, attrs) {
        private val binding = inflateBinding(DialSmallBinding::inflate)

        var teamAbbreviation: String? = null
            set(value) {
                // Both children receive the abbreviation, so the speed indicator and the boat icon
                // in the tiny dial always show the same team.
                field = value
                binding.smallDialSpeedIndicator.teamAbbr = value
                binding.smallDialTinyDial.teamAbbreviation = value
            }

        var windLabelShown
            get() = binding.smallDialTinyDial.windLabelShown
            set(value) {
                binding.smallDialTinyDial.windLabelShown = value
            }

        // Feeds only the speed indicator; LargeDialView also sends the same source to its top and
        // bottom readouts.
        var dialDataSource
            get() = binding.smallDialSpeedIndicator.dataSource
            set(value) {
                binding.smallDialSpeedIndicator.dataSource = value
            }

        var colorDataSource
            get() = binding.smallDialTinyDial.colorDataSource
            set(value) {
                binding.smallDialTinyDial.colorDataSource = value
            }

        var boatDataSource
            get() = binding.smallDialTinyDial.boatDataSource
            set(value) {
                binding.smallDialTinyDial.boatDataSource = value
            }

        // Assigned by LargeDialView to itself, so colour changes from the speed indicator recolour
        // the large dial's readouts.
        var colorListener
            get() = binding.smallDialSpeedIndicator.listener
            set(value) {
                binding.smallDialSpeedIndicator.listener = value
            }

        // Stored on the tiny dial, which forwards each rotation here after updating its own angle
        // view.
        var rotationListener
            get() = binding.smallDialTinyDial.rotationListener
            set(value) {
                binding.smallDialTinyDial.rotationListener = value
            }

        var educationListener
            get() = binding.smallDialTinyDial.educationListener
            set(value) {
                binding.smallDialTinyDial.educationListener = value
            }

        init {
            clipChildren = false

            binding.smallDialWindTapArea.setOnClickListener {
                onDialTapped()
            }

            binding.smallDialWindTapArea.addFocusOverlay()
            // Hands this whole view to the speed indicator as its pulseView.
            binding.smallDialSpeedIndicator.pulseView = this
        }

        private fun onDialTapped() {
            // Does nothing when the tiny dial has no boat key. Otherwise the colour source and
            // abbreviation current at tap time are passed into the factory along with the key.
            binding.smallDialTinyDial.boatKey?.let { dataKey ->
                val color = colorDataSource
                val teamAbbr = teamAbbreviation
                educationListener?.bindDataView(dataKey, KeyedEducationViewFactory(dataKey, color, teamAbbr))
            }
        }
    }
