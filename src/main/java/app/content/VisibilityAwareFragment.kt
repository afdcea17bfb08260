/*
 * Shows or hides the host activity's progress indicator based on two flags: the fragment being
 * marked visible and being started through onStarted. markVisible and markHidden toggle
 * visibility, while onResume and onPause replay the matching notification for a visible fragment.
 * The notify methods do nothing until onStarted has run.
 */
package app.content

import base.BaseActivity
import base.BaseFragment

abstract class VisibilityAwareFragment : BaseFragment() {
    var visibleToUser: Boolean = false
        private set
    private var started: Boolean = false

    override fun onPause() {
        if (visibleToUser) {
            notifyChildPaused()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (visibleToUser) {
            notifyChildResumed()
        }
    }

    fun markHidden() {
        visibleToUser = false
        // When the fragment is not resumed nothing happens now, and because the flag is false,
        // onResume will not notify later either.
        if (isResumed) {
            notifyChildPaused()
        }
    }

    open fun notifyChildPaused() {
        if (started) {
            when (val activity = activity) {
                is BaseActivity -> {
                    activity.hideProgress()
                }
            }
        }
    }

    open fun notifyChildResumed() {
        if (started) {
            when (val activity = activity) {
                is BaseActivity -> activity.showProgress()
            }
        }
    }

    fun markVisible() {
        visibleToUser = true
        // When the fragment is not resumed, onResume sends the resumed notification later because
        // the flag is already set.
        if (isResumed) {
            notifyChildResumed()
        }
    }

    open fun onStarted() {
        if (visibleToUser) {
            val activity = activity
            when (activity) {
                is BaseActivity -> {
                    activity.showProgress()
                }
            }
        }
        // This is set after showing progress, so onStarted shows progress itself while started is
        // still false.
        started = true
    }

    open fun onStopped() {
        if (visibleToUser) {
            val activity = activity
            when (activity) {
                is BaseActivity -> {
                    activity.hideProgress()
                }
            }
        }
        started = false
    }
}
