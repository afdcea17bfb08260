package soldavo.player

/**
 * What SoldavoPlayerImpl keeps to start, resume or replay a channel on a newly attached view.
 */
data class SoldavoPlayRequest(val channel: SoldavoChannel)
