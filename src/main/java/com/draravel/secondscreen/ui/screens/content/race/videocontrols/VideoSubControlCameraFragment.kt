/*
 * Shows the current video controller's streams as a list so the user can pick a camera for one
 * video type, and relays picks and drag gestures to an outside listener. The video type arrives as
 * an enum ordinal in the fragment arguments. create writes it there and onCreate reads it back,
 * before onViewCreated needs it to build the adapter. The fragment registers itself as the
 * adapter's listener and forwards each selection unchanged to listener, which the host must set;
 * while it is null, events are dropped.
 */
package com.draravel.secondscreen.ui.screens.content.race.videocontrols

import adapters.CameraAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentVideoSubcontrolCameraBinding
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoStream
import org.koin.android.ext.android.get

class VideoSubControlCameraFragment : VideoSubControlBaseFragment(), CameraAdapter.CameraListener {

    /**
     * Joins the adapter's selection callback with the scroll callback so a host needs only one
     * object for both.
     */
    interface CameraListener : CameraAdapter.CameraListener, ScrollListener

    private lateinit var binding: FragmentVideoSubcontrolCameraBinding
    /**
     * Linear Layout Manager with scrolling disabled..
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: CameraAdapter
    /**
     * Set in onCreate from the arguments; reading it earlier throws because it is lateinit.
     */
    lateinit var videoType: VideoController.VideoType

    private val recyclerView get() = binding.videoSubcontrolCameraRecyclerView

    var listener: CameraListener? = null

    companion object Factory {
        private const val ARG_VIDEO_TYPE = "video_type"

        /**
         * Stores the type by ordinal, so values()[ordinal] in onCreate gives back the same
         * constant only while the enum order is unchanged.
         */
        fun create(videoType: VideoController.VideoType): VideoSubControlCameraFragment {
            val fragment = VideoSubControlCameraFragment()
            fragment.arguments = Bundle().also {
                it.putInt(ARG_VIDEO_TYPE, videoType.ordinal)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without create, since the no-argument
        // constructor sets no arguments.
        videoType = VideoController.VideoType.values()[requireArguments().getInt(ARG_VIDEO_TYPE)]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoSubcontrolCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }

        val engine: Engine = get()

        // get cameras
        val controller = engine.getCurrentController()
        // With no current controller the list is empty and the selected stream passed below is
        // null.
        val streams = controller?.streams ?: emptyList()
        adapter = CameraAdapter(streams, videoType)

        // mark the currently selected stream
        adapter.setSelectedStream(controller?.streamFor(videoType))
        // listen for stream video selection
        adapter.setListener(this)

        // setup recycler view
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        // listen for user scroll
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> listener?.onUserScroll(this@VideoSubControlCameraFragment)
                }
            }
        })
    }

    override fun onStreamSelected(stream: VideoStream, videoType: VideoController.VideoType) {
        this.listener?.onStreamSelected(stream, videoType)
    }
}
