/*
 * Callbacks for race event cells: clicks, binding with optional cover and placeholder drawables,
 * and viewing with a replay flag.
 */
package app.home

import android.graphics.drawable.Drawable
import app.binding.RaceEventCellBinding
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent

interface RaceEventCallbacks {
    fun onEventClick(event: RaceEvent)
    fun onEventBound(event: RaceEvent, binding: RaceEventCellBinding, coverImage: Drawable?, placeHolderImage: Drawable?)
    fun onViewRace(event: RaceEvent, showReplay: Boolean)
}
