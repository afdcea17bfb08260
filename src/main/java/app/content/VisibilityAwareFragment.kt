package app.content

import base.BaseActivity
import base.BaseFragment

/**
 * Progress is driven only while the fragment is both marked visible and started. The two flags are
 * tracked separately.
 */
abstract class VisibilityAwareFragment : BaseFragment() {
    var visibleToUser: Boolean = false
        private set
    private var started: Boolean = false

    override fun W1() {
        if (visibleToUser) {
            notifyChildPaused()
        }

        // Children are notified before super.W1 runs, whereas b2 notifies after its super call.
        super.W1()
    }

    override fun b2() {
        super.b2()
        if (visibleToUser) {
            notifyChildResumed()
        }
    }

    fun markHidden() {
        visibleToUser = false
        if (w1()) {
            notifyChildPaused()
        }
    }

    open fun notifyChildPaused() {
        if (started) {
            when (val activity = v0()) {
                is BaseActivity -> {
                    activity.hideProgress()
                }
            }
        }
    }

    open fun notifyChildResumed() {
        if (started) {
            when (val activity = v0()) {
                is BaseActivity -> activity.showProgress()
            }
        }
    }

    fun markVisible() {
        visibleToUser = true
        if (w1()) {
            notifyChildResumed()
        }
    }

    open fun onStarted() {
        if (visibleToUser) {
            val activity = v0()
            when (activity) {
                is BaseActivity -> {
                    // Calls showProgress directly, because notifyChildResumed would do nothing
                    // while started is still false.
                    activity.showProgress()
                }
            }
        }
        started = true
    }

    open fun onStopped() {
        if (visibleToUser) {
            val activity = v0()
            when (activity) {
                is BaseActivity -> {
                    activity.hideProgress()
                }
            }
        }
        // started is cleared only after hiding progress, so the order matters.
        started = false
    }
}
