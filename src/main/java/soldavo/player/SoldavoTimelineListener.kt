/*
 * Receives the timeline updates that SoldavoPlayerImpl relays from the attached view.
 */
package soldavo.player

interface SoldavoTimelineListener {
    fun onTimelineChanged(timelineInfo: SoldavoTimelineInfo)
}
