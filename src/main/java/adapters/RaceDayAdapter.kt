/*
 * Shows race days as RecyclerView rows. Each cell reports watch and race choices back to this
 * adapter, which passes them on to one optional outer listener. The adapter sits between the cells
 * and the outer listener, so cells never hold the outer listener themselves.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlRaceDayCell

class RaceDayAdapter(
    private val raceDays: List<RaceDay>,
) : RecyclerView.Adapter<RaceDayAdapter.RaceDayViewHolder>(),
    VideoSubControlRaceDayCell.RaceDayListener {

    private var listener: RaceDayListener? = null

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RaceDayViewHolder, position: Int) {
        val raceDay = raceDays[position]
        holder.cell.raceDay = raceDay
        // Cells point at the adapter, not at the outer listener. A listener set or cleared later
        // through setListener therefore reaches rows already bound, without rebinding them.
        holder.cell.listener = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RaceDayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cell = inflater.inflate(R.layout.recycler_view_cell_race_day, parent, false) as VideoSubControlRaceDayCell
        return RaceDayViewHolder(cell)
    }

    override fun getItemCount() = raceDays.size

    /**
     * The id comes from the hash of the day's contentfulId, which ties a row's id to the day and
     * not to its position.
     */
    override fun getItemId(position: Int) = raceDays[position].contentfulId.hashCode().toLong()

    fun setListener(listener: RaceDayListener?) {
        this.listener = listener
    }

    override fun onWatchRequested(day: RaceDay) {
        // While no outer listener is set, callbacks from cells are dropped without any effect.
        listener?.onWatchRequested(day)
    }

    override fun onRaceSelected(race: Race, day: RaceDay) {
        listener?.onRaceSelected(race, day)
    }

    class RaceDayViewHolder(val cell: VideoSubControlRaceDayCell) : RecyclerView.ViewHolder(cell)

    /**
     * Extends the cell's interface so the outer listener receives exactly the callbacks the cells
     * send.
     */
    interface RaceDayListener : VideoSubControlRaceDayCell.RaceDayListener
}
