/*
 * Formats seriesInstance and seriesTotal into a label, or returns null when either is null or
 * blank; for example, "3" with " " gives null.
 */
package app.ui.near

import android.content.res.Resources
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.profile.NFT

fun NFT.formatSubtitle(resources: Resources): String? {

    val series = seriesInstance?.takeUnless { it.isBlank() }
    val total = seriesTotal?.takeUnless { it.isBlank() }

    return if (series != null && total != null) resources
        .getString(
            R.string.common_slash_separator,
            seriesInstance,
            seriesTotal
        ) else null
}
