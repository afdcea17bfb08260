/*
 * Shows an explanation screen for one race event and offers a button that opens the map screen for
 * that race. On view creation it settles on a race event and race id, either from the navigation
 * arguments or from the view model's next race. It then fills the flag view and wires the button
 * to navigate with those two values. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.draravel.secondscreen.ui.screens.content.jalvetix.explained

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.jalvetix.JalveTixExplainedFragmentArgs
import base.BaseFragment
import app.binding.JalveTixExplainedBinding
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.entryWithId
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.navigateWithDirections
import app.race.viewmodel.RaceOverviewViewModel

class JalveTixExplainedFragment : BaseFragment() {
    private val navArgs: JalveTixExplainedFragmentArgs by navArgs()

    private val jalveTixViewModel: RaceOverviewViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses a safe call and does
     * nothing while no view exists.
     */
    private var binding: JalveTixExplainedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = JalveTixExplainedBinding.inflate(inflater, container, false)
        .also {
            binding = it
        }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after the view is torn
        // down.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.jalveTixExplainedToolbar?.setNavigationOnClickListener {
            toolbarHost?.popBackStack()
        }

        // If no race can be resolved, this returns early, leaving the flag empty and the button
        // without a listener.
        val (raceEvent, raceId) = resolveRaceData(
            raceEventId = navArgs.raceEventId,
            raceId = navArgs.raceId?.toIntOrNull(),
        ) ?: return

        updateFlag(raceEvent)

        binding?.jalveTixExplainedButton?.setOnClickListener {
            toolbarHost?.let {
                // The id passed on is the resolved event's contentfulId, which also covers the
                // case where the event came from the next-race fallback.
                val direction = JalveTixExplainedFragmentDirections.actionToJalveTixMap(
                    raceEventId = raceEvent.contentfulId,
                    raceId = raceId
                )
                it.navigateWithDirections(
                    currentDestinationId = R.id.jalveTixExplainedFragment,
                    directions = direction
                )
            }
        }
    }

    // Without both arguments the view model's next race is used instead.
    private fun resolveRaceData(
        raceEventId: String?,
        raceId: Int?,
    ): Pair<RaceEvent, Int>? = when {
        // With raceEventId "abc" and raceId "7", this yields the event with id "abc" paired with
        // 7.
        raceEventId != null && raceId != null -> {
            // If no event matches the id, the result is null rather than the next race, so the
            // screen stays unset.
            val raceEvent: RaceEvent = jalveTixViewModel.getRaceEvents()
                .entryWithId(navArgs.raceEventId ?: "") ?: return null
            raceEvent to raceId
        }

        else -> jalveTixViewModel.getNextRaceWithId()
    }

    /**
     * Returns null when the binding is gone, so a late call changes nothing.
     */
    private fun updateFlag(it: RaceEvent) = binding?.jalveTixExplainedFlag?.run {
        flagText = it.countryAbbreviation
        setFlagAsset(it.countryFlag)
    }
}
