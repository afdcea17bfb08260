/*
 * Shows a legend for the race map's boundary line styles, plus the time the map data was last
 * modified. onCreateView inflates one row per BoundaryType into linesLayout, choosing a dashed or
 * solid drawable and tinting it with that type's colour. Once the view exists, onViewCreated wires
 * the close button and collects the jalveTix flow from the view model shared with the race map
 * graph. Each non-null emission rewrites the last-updated label.
 */
package com.draravel.secondscreen.ui.screens.content.jalvetix.map.key

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.draravel.secondscreen.R
import app.binding.JalveTixKeyBinding
import app.binding.RowJalveTixKeyBinding
import app.tornenia.JalveTixViewModel
import base.BaseBottomSheet
import jalvetix.BoundaryType
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class JalveTixKeyBottomSheetFragment : BaseBottomSheet() {

	private lateinit var binding: JalveTixKeyBinding

	// Scoped to the race map navigation graph; null when that graph is not on the back stack
	private val viewModel by lazy {
		// The lookup runs lazily, on first access from the collector in onViewCreated.
		try {
			val entry = findNavController().getBackStackEntry(R.id.nav_graph_race_map)
			getViewModel<JalveTixViewModel>(ownerProducer = { entry })
		} catch (e: IllegalArgumentException) {
			null
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = JalveTixKeyBinding.inflate(inflater, container, false)

		binding.linesLayout.apply {
			// Rows are added in the enum's declaration order, so reordering BoundaryType reorders
			// the legend.
			BoundaryType.values().forEach { boundaryType ->
				val keyBinding = RowJalveTixKeyBinding.inflate(inflater, this, false)
				keyBinding.keyText.setText(boundaryType.nameRes)

				if (boundaryType.dashed) {
					keyBinding.keyLine.setBackgroundResource(R.drawable.race_map_key_race_line_dashed)
				} else {
					keyBinding.keyLine.setBackgroundResource(R.drawable.race_map_key_race_line_solid)
				}
				// The tint replaces the drawable's own colour, so two drawables cover every
				// boundary colour.
				keyBinding.keyLine.backgroundTintList =
					ColorStateList.valueOf(ContextCompat.getColor(context, boundaryType.colour))

				addView(keyBinding.root)
			}
		}

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.closeButton.setOnClickListener {
			toolbarHost?.popBackStack()
		}

		lifecycleScope.launchWhenStarted {
			// With no view model nothing is collected and the label keeps its layout text; null
			// emissions are skipped, leaving the previous time shown.
			viewModel?.jalveTix?.collect { jalveTix ->
				jalveTix ?: return@collect
				showLastUpdated(jalveTix.lastModified)
			}
		}
	}

	/**
	 * For a timestamp at 13:05 local time, the label shows "13:05" in 24-hour mode and "01:05PM"
	 * otherwise.
	 */
	private fun showLastUpdated(timestamp: Long) {
		// Last updated
		val lastUpdatedDateTime =
			LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
		binding.lastUpdatedText.text = getString(R.string.screens_content_race_map_map_last_updated,
			DateTimeFormatter.ofPattern(
				if (DateFormat.is24HourFormat(requireContext())) "HH:mm" else "hh:mma"
			).format(lastUpdatedDateTime)
		)
	}

}
