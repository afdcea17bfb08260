/*
 * Ties analytics to the owner's lifecycle: each onStart resets the tracker and each onStop ends
 * its session.
 */
package com.draravel.secondscreen.engine.lifecycle

import analytics.AnalyticsTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver(private val analytics: AnalyticsTracker) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        analytics.reset()
    }

    override fun onStop(owner: LifecycleOwner) {
        analytics.endSession()
    }

}
