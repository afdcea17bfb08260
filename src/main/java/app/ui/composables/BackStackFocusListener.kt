package app.ui.composables

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class BackStackFocusListener(
    private val fragment: Fragment,
    private val focusToggleFrameLayout: FocusToggleFrameLayout
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Nothing happens when J0() returns null. Focus is allowed only when r0() returns 0.
        fragment.J0()?.also { fragmentManager ->
            focusToggleFrameLayout.allowFocus = fragmentManager.r0() == 0
            // Clear focus on back stack change.
            val view: View? = fragment.k1()
            // The view can be null. In that case clearing focus is skipped.
            view?.clearFocus()
        }
    }
}
