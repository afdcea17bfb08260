/*
 * A frame layout whose allowFocus flag switches descendantFocusability to let child views take
 * focus or to block them.
 */
package app.ui.composables

import android.content.Context
import android.widget.FrameLayout

class FocusToggleFrameLayout(context: Context) : FrameLayout(context) {
    var allowFocus: Boolean
        get() = descendantFocusability != FOCUS_BLOCK_DESCENDANTS
        set(value) {
            descendantFocusability = if (value) FOCUS_AFTER_DESCENDANTS else FOCUS_BLOCK_DESCENDANTS
        }
}
