/*
 * Lists the displayable race days of the engine's current race event and relays the user's actions
 * to an outside listener. onViewCreated reads the days once from the engine, builds the adapter
 * with them and registers the fragment as its listener. Two adapter callbacks pass through
 * unchanged: picking a race on a day, and asking to watch a day. Drag gestures on the list are
 * reported with this fragment as the argument, so a host can tell which sub-control raised them.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import adapters.RaceDayAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoSubcontrolRaceBinding
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import org.koin.android.ext.android.get

class VideoSubControlRaceFragment : VideoSubControlBaseFragment(), RaceDayAdapter.RaceDayListener {

    /**
     * Combines the race-day callbacks with the scroll callback for the host.
     */
    interface RaceListener : RaceDayAdapter.RaceDayListener, ScrollListener

    private lateinit var binding: VideoSubcontrolRaceBinding
    /**
     * Linear Layout Manager with scrolling disabled..
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: RaceDayAdapter

    private val recyclerView get() = binding.videoSubcontrolRaceRecyclerView

    var listener: RaceListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoSubcontrolRaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }

        val engine: Engine = get()

        // create adapter with race days
        val currentEvent = engine.getCurrentController()?.raceEvent
        // Both a missing controller and a missing race event give an empty list.
        val days = currentEvent?.displayableRaceDays ?: emptyList()
        adapter = RaceDayAdapter(days)

        // listen for race day selection
        adapter.setListener(this)

        // setup recycler view
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        // listen for user scroll
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Only the dragging state reaches the listener; idle and settling states are
                    // ignored.
                    RecyclerView.SCROLL_STATE_DRAGGING -> listener?.onUserScroll(this@VideoSubControlRaceFragment)
                }
            }
        })
    }

    override fun onRaceSelected(race: Race, day: RaceDay) {
        this.listener?.onRaceSelected(race, day)
    }

    /**
     * Forwards only the day; unlike onRaceSelected, no race is passed.
     */
    override fun onWatchRequested(day: RaceDay) {
        this.listener?.onWatchRequested(day)
    }
}
