/*
 * Shows one comparison row per DataKeyResolver, and each row feeds that same resolver to a team-1
 * value view and a team-2 value view, each with its own team abbreviation. Assigning team1Abbr or
 * team2Abbr pushes the new value straight into rows already on screen, and onBindViewHolder uses
 * the stored value for rows bound later. While attached, the adapter also listens to the list's
 * layout changes and resizes each bound row. Tapping a row reports its team-1 data key with
 * team1Abbr to educationListener.
 */
package race.viewing.split

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ComparisonCellBinding
import android.view.LayoutInflater
import app.racedata.DataKeyResolver
import ui.RaceDataListener

class ComparisonAdapter(
    data: List<DataKeyResolver>,
    team1: String?,
    team2: String?,
    educationListener: RaceDataListener?
) : RecyclerView.Adapter<ComparisonAdapter.ComparisonViewHolder>(),
    View.OnLayoutChangeListener {
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; while null, the
     * abbreviation setters and onLayoutChange do nothing.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Kept as the same list instance, so a caller that changes this list in place must call a
     * notify method for rows to follow.
     */
    private val items: List<DataKeyResolver> = data
    var team1Abbr: String? = team1
        set(value) {
            // findViewHolderForAdapterPosition returns null for rows not currently laid out, so
            // with 12 items and 5 on screen only those 5 holders change here.
            recyclerView?.run {
                for (pos in 0 until itemCount) {
                    val holder = findViewHolderForAdapterPosition(pos) as? ComparisonViewHolder
                    holder?.setTeam1Abbr(value)
                }
            }
            // Rows bound after this point get the new value through onBindViewHolder, which reads
            // this field.
            field = value
        }
    var team2Abbr: String? = team2
        set(value) {
            recyclerView?.run {
                for (pos in 0 until itemCount) {
                    val holder = findViewHolderForAdapterPosition(pos) as? ComparisonViewHolder
                    holder?.setTeam2Abbr(value)
                }
            }
            field = value
        }
    var educationListener: RaceDataListener? = educationListener

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ComparisonViewHolder, position: Int) {
        holder.bind(items[position], team1Abbr, team2Abbr)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComparisonViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ComparisonViewHolder(ComparisonCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // Keeps every visible row at a fifth of the list's height.
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        recyclerView?.run {
            // Integer division, so a list 1003 px tall gives rows of 200 px.
            val height = height / 5
            for (pos in 0 until itemCount) {
                val holder = findViewHolderForAdapterPosition(pos) as? ComparisonViewHolder ?: continue
                holder.itemView?.run {
                    val layoutParams = layoutParams
                    // Changing params starts another layout and another callback, so the loop
                    // stops once every row already matches.
                    if (layoutParams.height != height) {
                        // Deferred with post so the new params are applied after the layout pass
                        // that raised this callback.
                        post {
                            applyHeight(this, layoutParams, height)
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Paired with the removal in onDetachedFromRecyclerView so a detached list no longer
        // resizes rows.
        recyclerView.addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnLayoutChangeListener(this)
        this.recyclerView = null
    }

    inner class ComparisonViewHolder(
        private val binding: ComparisonCellBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Installed once per holder; the key and abbreviation are read at click time, so a
            // rebound holder reports its current row.
            itemView.setOnClickListener { view ->
                val adapter = this@ComparisonAdapter
                val holder = this@ComparisonViewHolder
                onCellClick(holder, adapter, view)
            }
            binding.team1Value.titleView = binding.title
        }

        private fun onCellClick(
            holder: ComparisonViewHolder,
            adapter: ComparisonAdapter,
            view: View
        ) {
            // Only the team-1 view's key is reported; if it is null, the click does nothing.
            val dataKey = holder.binding.team1Value.dataKey
            if (dataKey != null) {
                adapter.educationListener?.onDataUpdated(dataKey, adapter.team1Abbr)
            }
        }

        fun bind(dataSource: DataKeyResolver, team1: String?, team2: String?) {
            binding.team1Value.dataSource = dataSource
            binding.team2Value.dataSource = dataSource
            binding.team1Value.teamAbbr = team1
            binding.team2Value.teamAbbr = team2
        }

        fun setTeam1Abbr(team1Abbr: String?) {
            binding.team1Value.teamAbbr = team1Abbr
        }

        fun setTeam2Abbr(team2Abbr: String?) {
            binding.team2Value.teamAbbr = team2Abbr
        }
    }

    companion object {
        /**
         * Reassigning layoutParams, not just editing height, is what makes the view request a new
         * layout.
         */
        private fun applyHeight(view: View, params: ViewGroup.LayoutParams, height: Int) {
            params.height = height
            view.layoutParams = params
        }
    }
}
