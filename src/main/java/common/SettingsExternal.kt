/*
 * Starts the system's app-details settings page, built from a package: URI of the fragment's
 * package name. requireContext throws if the fragment is detached.
 */
package common

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/** The system's own settings screen for this app. */
object SettingsExternal {
    fun launch(fragment: Fragment) {
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
        )
    }
}
