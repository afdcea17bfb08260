package app.ui.composables

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class BackStackFocusListener(
    private val fragment: Fragment,
    private val focusToggleFrameLayout: FocusToggleFrameLayout
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Nothing happens without a fragment manager. Focus is allowed only when its back stack is
        // empty.
        fragment.fragmentManager?.also { fragmentManager ->
            focusToggleFrameLayout.allowFocus = fragmentManager.backStackEntryCount == 0
            // Clear focus on back stack change.
            val view: View? = fragment.view
            // The view can be null. In that case clearing focus is skipped.
            view?.clearFocus()
        }
    }
}
