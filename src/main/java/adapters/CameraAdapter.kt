/*
 * Shows a fixed list of camera streams as RecyclerView rows, marks the row whose stream id matches
 * the current selection, and reports taps to one optional listener along with this adapter's video
 * type. The owner sets the selection with setSelectedStream and the listener with setListener.
 * Both are read at bind or click time, so either can be set before or after the list is attached.
 * The stream list is kept exactly as it was passed in.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.addFocusOverlay
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoStream
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlCameraCell

class CameraAdapter(
    private val streams: List<VideoStream>,
    private val videoType: VideoController.VideoType,
) : RecyclerView.Adapter<CameraAdapter.CameraViewHolder>() {

    private var listener: CameraListener? = null
    private var selectedStream: VideoStream? = null

    init {
        // Stable ids let RecyclerView match each row to its item across the full rebinds that
        // setSelectedStream triggers.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val stream = streams[position]

        holder.cell.stream = stream
        // Selection is matched by streamId, not by object, so a different VideoStream instance
        // with the same id still shows as selected.
        holder.cell.currentSelection = stream.streamId == selectedStream?.streamId
        holder.cell.setOnClickListener {
            // The listener is read when the tap happens, not when the row is bound, so a listener
            // set later still gets taps on rows already on screen.
            listener?.onStreamSelected(stream, videoType)
        }

        holder.cell.addFocusOverlay()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cell = inflater.inflate(R.layout.recycler_view_cell_race_camera, parent, false) as VideoSubControlCameraCell
        return CameraViewHolder(cell)
    }

    override fun getItemCount() = streams.size

    /**
     * The id comes from the streamId's hash, so a stream keeps the same id whatever its position
     * in the list.
     */
    override fun getItemId(position: Int) = streams[position].streamId.hashCode().toLong()

    fun setSelectedStream(stream: VideoStream?) {
        this.selectedStream = stream
        // Every row is rebound because both the previously selected row and the newly selected row
        // must redraw their state.
        notifyDataSetChanged()
    }

    class CameraViewHolder(val cell: VideoSubControlCameraCell) : RecyclerView.ViewHolder(cell)

    interface CameraListener {
        fun onStreamSelected(stream: VideoStream, videoType: VideoController.VideoType)
    }

    fun setListener(listener: CameraListener?) {
        this.listener = listener
    }
}
