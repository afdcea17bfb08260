/*
 * Maps each SelectionMode to overlay behaviour: whether to listen for updates, which drawable to
 * show, and its top-inset dimension. The public and internal functions delegate to private
 * extensions whose when expressions must be exhaustive, so adding a mode fails to compile until
 * each is handled. MANUAL gives false and null everywhere; FOLLOW_THE_LEADER gives true and both
 * resources.
 */
package overlay

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.draravel.secondscreen.R
import ui.SelectionMode

internal fun shouldListenForUpdates(selectionMode: SelectionMode): Boolean =
    selectionMode.listenForUpdates()

/**
 * A null result means the mode shows no icon.
 */
@DrawableRes
internal fun overlayIconResource(selectionMode: SelectionMode): Int? =
    selectionMode.overlayIcon()

/**
 * Null means no inset applies, matching the modes that have no icon.
 */
@DimenRes
fun overlayIconTopInsetResource(selectionMode: SelectionMode): Int? =
    selectionMode.overlayIconTopInset()

private fun SelectionMode.listenForUpdates(): Boolean {
    return when (this) {
        SelectionMode.MANUAL -> false
        SelectionMode.FOLLOW_THE_LEADER -> true
    }
}

@DrawableRes
private fun SelectionMode.overlayIcon(): Int? {
    return when (this) {
        SelectionMode.MANUAL -> null
        SelectionMode.FOLLOW_THE_LEADER -> R.drawable.ic_follow_leader
    }
}

@DimenRes
private fun SelectionMode.overlayIconTopInset(): Int? {
    return when (this) {
        SelectionMode.MANUAL -> null
        SelectionMode.FOLLOW_THE_LEADER -> R.dimen.follow_leader_icon_top_inset
    }
}
