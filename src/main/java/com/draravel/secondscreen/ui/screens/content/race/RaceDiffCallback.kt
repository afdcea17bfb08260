/*
 * Tells DiffUtil how two mixed lists of season headers, race events and sponsor headers line up,
 * so that a RecyclerView updates only the rows that changed. Two items of different types never
 * match. Seasons are compared by season and events by contentfulId. Any two sponsor headers count
 * as the same item.
 */
package com.draravel.secondscreen.ui.screens.content.race

import androidx.recyclerview.widget.DiffUtil
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RaceSeason
import app.ui.util.winnerIfAppropriate
import app.home.SponsorHeader

class RaceDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Adds to the identity checks in areItemsTheSame: an event whose winnerIfAppropriate changed
     * keeps its row but is rebound. For example, an event with the same contentfulId that gains a
     * winner is reported as changed.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val firstItem = oldList[oldPosition]
        val secondItem = newList[newPosition]
        if (firstItem is RaceSeason && secondItem is RaceSeason) {
            return firstItem.season == secondItem.season
        }
        if (firstItem is RaceEvent && secondItem is RaceEvent) {
            return firstItem.contentfulId == secondItem.contentfulId &&
                firstItem.winnerIfAppropriate == secondItem.winnerIfAppropriate
        }
        // Sponsor headers always compare as unchanged, so a change in a header's data is not
        // reported by this callback.
        if (firstItem is SponsorHeader && secondItem is SponsorHeader) {
            return true
        }
        return false
    }

    /**
     * Decides whether two positions hold the same logical item, which lets DiffUtil report moves
     * rather than removals and insertions.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val firstItem = oldList[oldPosition]
        val secondItem = newList[newPosition]

        if (firstItem is RaceSeason && secondItem is RaceSeason) {
            return firstItem.season == secondItem.season
        } else if (firstItem is RaceEvent && secondItem is RaceEvent) {
            return firstItem.contentfulId == secondItem.contentfulId
        } else if (firstItem is SponsorHeader && secondItem is SponsorHeader) {
            return true
        } else {
            return false
        }
    }
}
