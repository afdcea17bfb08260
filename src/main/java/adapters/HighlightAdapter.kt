/*
 * Lists day highlights as RecyclerView rows and sends a tap on any row to one optional listener,
 * along with the highlight that row shows. There is no selection state. The list passed to the
 * constructor is used as it is for the whole life of the adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.addFocusOverlay
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlHighlightCell

class HighlightAdapter(
    private val highlights: List<VideoController.DayHighlight>,
) : RecyclerView.Adapter<HighlightAdapter.HighlightViewHolder>() {

    private var listener: HighlightListener? = null

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val highlightOnDay = highlights[position]

        holder.cell.highlightOnDay = highlightOnDay
        holder.cell.setOnClickListener {
            // The listener is read at click time. While none is set, taps do nothing, and rows
            // bound earlier pick up a listener set later.
            listener?.onHighlightSelected(highlightOnDay)
        }

        holder.cell.addFocusOverlay()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cell = inflater.inflate(R.layout.recycler_view_cell_race_highlight, parent, false) as VideoSubControlHighlightCell
        return HighlightViewHolder(cell)
    }

    override fun getItemCount() = highlights.size

    /**
     * The row id comes from the highlight's own hashCode, so it follows whatever equality
     * DayHighlight defines and not its position in the list.
     */
    override fun getItemId(position: Int) = highlights[position].hashCode().toLong()

    fun setListener(listener: HighlightListener?) {
        this.listener = listener
    }

    class HighlightViewHolder(val cell: VideoSubControlHighlightCell) : RecyclerView.ViewHolder(cell)

    interface HighlightListener {
        fun onHighlightSelected(highlight: VideoController.DayHighlight)
    }
}
