/*
 * Describes one selectable stream by id, name, optional URL and kind; the kind also chooses a
 * drawable through iconResource.
 */
package com.draravel.secondscreen.engine.controllers.video

import android.widget.ImageView
import com.draravel.secondscreen.R

interface VideoStream {

    enum class StreamKind(val rawValue: Int) {
        WORLD_FEED(0),
        UMPAPP(1),
        BOAT(2),
        HELI(4),
        UNKNOWN(3)
    }

    /**
     * By default HELI and UNKNOWN share the world-feed icon, and because the when covers every
     * kind the default never returns null.
     */
    val iconResource: Int?
        get() {
            return when (kind) {
                StreamKind.WORLD_FEED -> R.drawable.ic_world_feed
                StreamKind.UMPAPP -> R.drawable.ic_umpap
                StreamKind.BOAT -> R.drawable.ic_boat_cam
                StreamKind.HELI -> R.drawable.ic_world_feed
                StreamKind.UNKNOWN -> R.drawable.ic_world_feed
            }
        }

    fun setIconInto(imageView: ImageView)

    val name: String

    val url: String?

    val streamId: String

    val kind: StreamKind
}
