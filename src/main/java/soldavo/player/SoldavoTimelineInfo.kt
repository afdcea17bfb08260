/*
 * Timeline update carrying the current position, named as UTC milliseconds.
 */
package soldavo.player

data class SoldavoTimelineInfo(
    val currentPosUtcMillis: Long
)
