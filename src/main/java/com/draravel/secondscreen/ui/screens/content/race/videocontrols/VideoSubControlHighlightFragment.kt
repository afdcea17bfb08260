/*
 * Lists the highlights of the engine's current controller and relays the user's choice and drag
 * gestures to an outside listener. The highlight list is read once from the engine in
 * onViewCreated, so later changes to the controller show only after the view is created again. The
 * fragment is the adapter's listener and forwards each selected highlight unchanged to listener,
 * dropping it while listener is null.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import adapters.HighlightAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentVideoSubcontrolHighlightBinding
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.controllers.video.VideoController
import org.koin.android.ext.android.get

class VideoSubControlHighlightFragment : VideoSubControlBaseFragment(), HighlightAdapter.HighlightListener {

    /**
     * One interface for the host, covering both highlight picks and scroll notices.
     */
    interface HighlightListener : HighlightAdapter.HighlightListener, ScrollListener

    private lateinit var binding: FragmentVideoSubcontrolHighlightBinding
    /**
     * Linear Layout Manager with scrolling disabled..
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: HighlightAdapter

    private val recyclerView get() = binding.videoSubcontrolHighlightRecyclerView

    var listener: HighlightListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoSubcontrolHighlightBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Vertical scrolling is turned off in the layout manager, so this RecyclerView cannot
        // scroll the list itself.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }

        val engine: Engine = get()

        // get highlights
        val streams = engine.getCurrentController()?.highlights ?: emptyList()
        adapter = HighlightAdapter(streams)

        // listen for highlight selection
        adapter.setListener(this)

        // setup recycler view
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        // listen for user scroll
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the dragging state is forwarded; idle and settling states are ignored.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> listener?.onUserScroll(this@VideoSubControlHighlightFragment)
                }
            }
        })
    }

    override fun onHighlightSelected(highlightOnDay: VideoController.DayHighlight) {
        this.listener?.onHighlightSelected(highlightOnDay)
    }
}
