package soldavo.player

/**
 * Set on SoldavoVideoPlayerView beside the other listeners; it declares no callbacks of its own.
 */
interface SoldavoTeardownListener
