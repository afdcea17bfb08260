/*
 * Presents every entry of RaceViewingConfiguration.availableConfigurations as a selectable row. It
 * marks the one passed to setSelectedConfiguration and sends taps to one optional listener. Unlike
 * the other adapters, it takes no data in its constructor. The configuration list is read once,
 * when the adapter is created.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.addFocusOverlay
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlLayoutCell
import ui.RaceViewingConfiguration

class LayoutAdapter() : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {

    private var listener: LayoutListener? = null
    private var selectedConfiguration: RaceViewingConfiguration? = null
    private val configurations = RaceViewingConfiguration.availableConfigurations

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        val configuration = configurations[position]
        holder.cell.configuration = configuration
        // The comparison uses equality against a non-null configuration, so a null selection marks
        // no row as selected.
        holder.cell.currentSelection = configuration == selectedConfiguration
        holder.cell.setOnClickListener {
            // The listener is looked up at tap time, so setListener works on rows that are already
            // bound.
            listener?.onLayoutSelected(configuration)
        }

        holder.cell.addFocusOverlay()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cell = inflater.inflate(R.layout.recycler_view_cell_race_layout, parent, false) as VideoSubControlLayoutCell
        return LayoutViewHolder(cell)
    }

    override fun getItemCount() = configurations.size

    /**
     * The ordinal gives each configuration constant its own id. For example, the constant declared
     * third gets id 2, whatever its place in the list.
     */
    override fun getItemId(position: Int) = configurations[position].ordinal.toLong()

    fun setSelectedConfiguration(configuration: RaceViewingConfiguration?) {
        this.selectedConfiguration = configuration
        // Every row is rebound so that both the old and the new selected rows refresh their marked
        // state.
        notifyDataSetChanged()
    }

    class LayoutViewHolder(val cell: VideoSubControlLayoutCell) : RecyclerView.ViewHolder(cell)

    interface LayoutListener {
        fun onLayoutSelected(configuration: RaceViewingConfiguration)
    }

    fun setListener(listener: LayoutListener?) {
        this.listener = listener
    }
}
