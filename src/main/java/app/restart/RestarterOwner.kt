package app.restart

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Restarter reads this owner's lifecycle and passes the owner to Recreator.
 */
interface RestarterOwner : LifecycleOwner {

    /**
     * The [SavedStateRegistry] of this owner.
     */
    val savedStateRegistry: SavedStateRegistry
}
