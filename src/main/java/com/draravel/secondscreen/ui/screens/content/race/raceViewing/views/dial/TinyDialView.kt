/*
 * Holds a boat icon, a port/starboard angle view and a wind label. It registers itself as the boat
 * icon's rotation listener, sets the angle view from each rotation and passes the angle on to its
 * own rotationListener; through SmallDialView that listener can be LargeDialView. A tap on the
 * boat icon asks the education listener to bind a keyed info view built from the icon's colour
 * key, the team and the boat data source.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TinyDialBinding
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.RotatingImageView.RotationListener
import ui.DataViewBinder
import app.ui.util.addFocusOverlay
import app.ui.util.inflateBinding

class TinyDialView @JvmOverloads

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : ConstraintLayout(context, attrs), RotationListener {
        private val binding = inflateBinding(TinyDialBinding::inflate)
        // Receives every rotation after the angle view has been updated.
        var rotationListener: RotationListener? = null
        var teamAbbreviation: String? = null
            set(value) {
                field = value
                // The icon receives the abbreviation twice, as teamAbbr and as colorTeamAbbr.
                binding.boatIcon.teamAbbr = value
                binding.boatIcon.colorTeamAbbr = value
            }

        init {
            clipChildren = false
            binding.boatIcon.setOnClickListener {
                onBoatIconClicked()
            }
            binding.boatIcon.setListener(this)
            binding.boatIcon.addFocusOverlay()
        }

        private fun onBoatIconClicked() {
            // Returns with no effect when the icon has no colour key. Otherwise the colour key
            // serves both as the binding key and as the factory's key, and the abbreviation and
            // boat source are taken at tap time.
            val dataSource = binding.boatIcon.colorDataKey ?: return
            val abbreviation = teamAbbreviation
            val boatDataSource = boatDataSource
            educationListener?.bindDataView(dataSource, KeyedInfoViewFactory(dataSource, abbreviation, boatDataSource))
        }

        var colorDataSource
            get() = binding.boatIcon.colorDataSource
            set(value) {
                binding.boatIcon.colorDataSource = value
            }

        var boatDataSource
            get() = binding.boatIcon.dataSource
            set(value) {
                binding.boatIcon.dataSource = value
            }

        // Read-only. SmallDialView reads it when its wind area is tapped.
        val boatKey
            get() = binding.boatIcon.dataKey

        var educationListener: DataViewBinder? = null

        override fun setRotation(degrees: Double) {
            // The angle view takes a Float, so the value is narrowed here, while the listener
            // receives the original Double unchanged.
            binding.portStarboardAngleView.angle = degrees.toFloat()
            rotationListener?.setRotation(degrees)
        }

        var windLabelShown
            get() = binding.windText.visibility == View.VISIBLE
            set(value) {
                binding.windText.visibility = if (value) View.VISIBLE else View.GONE
            }
    }
