/*
 * Receives state transitions; the previous state may be null, the new one not.
 */
package soldavo.player

interface SoldavoStateChangeListener {
    fun onStateChanged(from: SoldavoState?, to: SoldavoState)
}
