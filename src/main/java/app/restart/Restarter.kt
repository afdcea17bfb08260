package app.restart

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

/**
 * Controller that manages the saved state of the [RestarterOwner].
 */
class Restarter private constructor(
    private val owner: RestarterOwner,
) {

    private val savedStateController: SavedStateRegistry = SavedStateRegistry()
    private var restarted = false

    val savedStateRegistry: SavedStateRegistry
        get() = savedStateController

    /**
     * Call this to attach self to the Owner
     */
    fun performAttach() {
        val lifeCycle: Lifecycle = owner.lifecycle
        // Attaching is allowed only while the owner is still INITIALIZED. A second performAttach
        // after the lifecycle has moved on fails this check.
        check(lifeCycle.currentState === Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifeCycle.a(Recreator(owner))
        savedStateController.performAttach(lifeCycle)
        // Marks the attach as done, so performRestore attaches only when this hasn't run yet.
        restarted = true
    }

    /**
     * Restores the registry from [savedState], attaching first if needed.
     * Must be called before the owner is started.
     */
    fun performRestore(savedState: Bundle?) {
        // Attaches lazily, so callers may skip performAttach and restore directly.
        if (!restarted) {
            performAttach()
        }
        val lifeCycle: Lifecycle = owner.lifecycle
        // Restoring is rejected once the owner has reached STARTED or later.
        check(!lifeCycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifeCycle.currentState}"
        }
        savedStateController.f(savedState)
    }

    /**
     * Saves the registry's state into [outBundle].
     */
    fun saveState(outBundle: Bundle) {
        savedStateController.g(outBundle)
    }

    companion object {
        /**
         * Factory method to create [Restarter].
         */
        @JvmStatic
        fun create(owner: RestarterOwner): Restarter {
            // The constructor is private, so this is the only way to build a Restarter.
            return Restarter(owner)
        }
    }

}
