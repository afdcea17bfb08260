/*
 * Extension properties deriving a density scale (480 dpi over the 160 baseline gives 3.0) and a
 * portrait check.
 */
package app.ui.util

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

val DisplayMetrics.densityScale: Float get() = densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()

val Resources.isPortrait: Boolean get() = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
