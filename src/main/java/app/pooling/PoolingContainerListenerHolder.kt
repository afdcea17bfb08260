package app.pooling

/**
 * Keeper of a view's listeners, used by the extension functions in PoolingContainerKt.
 */
internal class PoolingContainerListenerHolder {
    /**
     * Duplicates are allowed. Adding the same listener twice makes it fire twice.
     */
    private val listeners = ArrayList<LegNumberAttachListener>()

    /**
     * @see addListener
     */
    fun addListener(listener: LegNumberAttachListener) {
        listeners += listener
    }

    /**
     * @see removeListener
     */
    fun removeListener(listener: LegNumberAttachListener) {
        // Removes only the first matching entry.
        listeners -= listener
    }

    /**
     * Notifies the listeners from the last added to the first.
     *
     * @see releaseViewTree
     * @see releaseChildren
     */
    fun notifyRelease() {
        // Iterating indices from the end means a listener that removes itself during onRelease
        // doesn't shift the ones still to be called.
        listeners.indices.reversed().forEach { listeners[it].onRelease() }
    }
}
