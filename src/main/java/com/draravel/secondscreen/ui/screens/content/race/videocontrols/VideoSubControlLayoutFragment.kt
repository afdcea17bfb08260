/*
 * Lets the user choose a race viewing configuration from a list, and marks the one held by the
 * activity-scoped LayoutViewModel as selected. The view model comes from Koin's activityViewModel,
 * so other fragments of the same activity share it. After the adapter is set up, layoutMode is
 * observed through observeOnce, and each delivered value goes to the adapter's
 * setSelectedConfiguration. User picks flow the other way, out through listener, and are dropped
 * while it is null.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import adapters.LayoutAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoSubcontrolLayoutBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import syvator.LayoutViewModel
import ui.RaceViewingConfiguration
import app.ui.util.observeOnce

class VideoSubControlLayoutFragment : VideoSubControlBaseFragment(), LayoutAdapter.LayoutListener {

    interface LayoutListener : LayoutAdapter.LayoutListener, ScrollListener

    private lateinit var binding: VideoSubcontrolLayoutBinding
    /**
     * Linear Layout Manager with scrolling disabled..
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: LayoutAdapter

    private val recyclerView get() = binding.videoSubcontrolLayoutRecyclerView

    private val layoutViewModel: LayoutViewModel by activityViewModel()

    /**
     * Kept in a field so the same Observer instance is handed to observeOnce.
     */
    private val configurationObserver = Observer<RaceViewingConfiguration> {
        setAdapterConfiguration(it)
    }

    var listener: LayoutListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoSubcontrolLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }

        // Must be assigned before the observer below runs, because setAdapterConfiguration reads
        // this lateinit field and would throw if it were still unset.
        adapter = LayoutAdapter()

        // listen for layout selection
        adapter.setListener(this)

        // setup recycler view
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        // listen for user scroll
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> listener?.onUserScroll(this@VideoSubControlLayoutFragment)
                }
            }
        })

        // The fragment itself is passed as lifecycle owner, so the observation is tied to the
        // fragment's lifecycle rather than to the view's.
        layoutViewModel.layoutMode.observeOnce(this, configurationObserver)
    }

    override fun onLayoutSelected(configuration: RaceViewingConfiguration) {
        this.listener?.onLayoutSelected(configuration)
    }

    private fun setAdapterConfiguration(configuration: RaceViewingConfiguration) {
        this.adapter.setSelectedConfiguration(configuration)
    }
}
