/*
 * Implemented by RequestTracker, whose reset cancels its tracked jobs.
 */
package app.tracking

interface Resettable {
    fun reset()
}
