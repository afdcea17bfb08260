package sponsors

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible

/**
 * Places the sponsor logo on the race video. The debug container is for development builds and
 * stays hidden in the app.
 */
object SponsorLogos {
    fun bind(logo: ImageView, debugContainer: View) {
        logo.isVisible = true
        debugContainer.isVisible = false
    }
}
