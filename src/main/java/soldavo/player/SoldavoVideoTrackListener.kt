package soldavo.player

/**
 * Hears the live player's video track change. The player view takes one, and LiveVideoController
 * answers its own switches through it.
 */
interface SoldavoVideoTrackListener {
    fun onVideoTrackChanged(oldTrack: SoldavoVideoTrack?, newTrack: SoldavoVideoTrack?) {}
}
