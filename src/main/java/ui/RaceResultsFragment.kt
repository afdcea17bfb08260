/*
 * Shows a results table for one race. Each RaceResult from the activity-scoped
 * RaceResultsViewModel refills the rows list, which ResultsAdapter holds by reference. It then
 * updates the score column's data key, the event and race names and the winner's flag. The adapter
 * is built in onViewCreated and the observer is registered only in onResume, which the fragment
 * lifecycle runs later, so the adapter exists before the observer touches it.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draravel.secondscreen.R
import app.binding.RaceResultsBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import app.drawer.DrawerFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import syvator.RaceResultsViewModel
import syvator.RaceResultsViewModel.RaceResult
import syvator.RaceResultsViewModel.TeamScore
import app.ui.util.inflateAndAttach
import app.ui.util.observeOnce

class RaceResultsFragment : DrawerFragment() {

    private lateinit var binding: RaceResultsBinding
    private lateinit var adapter: ResultsAdapter
    private val viewModel by activityViewModel<RaceResultsViewModel>()
    private val rows = mutableListOf<TeamScore>()
    private var dataKey = DataKey.UNKNOWN

    private val dataObserver = Observer<RaceResult> {
        // Clearing and refilling in place keeps the same list instance the adapter reads, so
        // notifyDataSetChanged sees the new rows.
        rows.clear()
        rows.addAll(it.results)
        adapter.notifyDataSetChanged()

        updateDataKey(it.dataKey)

        val event = it.raceEvent
        binding.eventName.text = event?.name
        binding.raceName.text = it.race?.shortName
        // The first result is taken as the winner; with no results, the flag asset is set to null.
        val winningTeam = it.results.firstOrNull()?.team
        binding.winnerFlag.setFlagText(getString(R.string.screens_content_race_racelist_winner_title))
        binding.winnerFlag.setFlagAsset(winningTeam?.countryFlag)
    }

    override fun onResume() {
        super.onResume()
        viewModel.results.observeOnce(
            owner = this,
            observer = dataObserver
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts with the key held at this moment, which is UNKNOWN on a fresh
        // fragment; updateDataKey pushes later keys.
        adapter = ResultsAdapter(
            rows,
            dataKey
        )
        binding.resultsTable.setAdapter(adapter)
        binding.resultsTable.setLayoutManager(
            LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        )
    }

    override fun inflateContents(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        binding = container.inflateAndAttach(RaceResultsBinding::inflate)
    }

    private fun updateDataKey(dataKey: DataKey) {
        this.dataKey = dataKey

        adapter.setDataKey(dataKey)

        // Shows no text when the key has no data type.
        binding.scoreTitle.text = dataKey.getDataType()?.shortName

    }
}
