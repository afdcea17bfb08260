package app.ui.util

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows or hides the home button, falling back to the support action bar when no home view exists.
 */
fun AppCompatActivity.setHomeButtonVisible(visible: Boolean) {
    val abHomeView = findViewById<ImageButton>(android.R.id.home)
    if (abHomeView != null) {
        // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
        abHomeView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    } else {
        // Does nothing when there is no support action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }
}
