/*
 * Classifies the device as a TV, from the UI mode manager's current mode type, or a tablet, from a
 * boolean resource, and opens URLs by starting an ACTION_VIEW intent from the context.
 */
package app.ui.util

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.draravel.secondscreen.R

fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    startActivity(intent)
}

fun Context.isTv(): Boolean {
    val uiModeService = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeService.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

@Suppress("KotlinConstantConditions")
fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.assumed_tablet)
}

fun Context.isTabletOrTv(): Boolean =
    isTablet() || isTv()
