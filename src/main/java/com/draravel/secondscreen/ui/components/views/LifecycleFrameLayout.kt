package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A FrameLayout with its own lifecycle. It stays INITIALIZED until the subclass calls markCreated,
 * so work launched with launchWhenCreated waits for that, and it is destroyed when the view leaves
 * its window, which ends the work in its lifecycleScope.
 */
open class LifecycleFrameLayout(context: Context) : FrameLayout(context), LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    protected fun markCreated() {
        if (registry.currentState == Lifecycle.State.INITIALIZED) registry.currentState = Lifecycle.State.CREATED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED can only be reached from CREATED or above.
        markCreated()
        registry.currentState = Lifecycle.State.DESTROYED
    }
}
