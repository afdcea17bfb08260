package app.ui.util

import android.graphics.drawable.Drawable
import org.joda.time.DateTime

/**
 * Holds the data required for drawing the banner
 */
sealed class BannerState {
    /**
     * Singleton state that carries no text, drawable or date.
     */
    object EmptyBanner : BannerState()
    data class BasicBanner(val text: String, val drawable: Drawable?) : BannerState()
    data class CountdownBanner(val date: DateTime) : BannerState()
}
