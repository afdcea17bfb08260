package app.replay.soldavo

/**
 * Represents events that may happen while a soldavo player is playing.
 */
sealed class SoldavoEvent {
    /**
     * Represents a change in client state
     *
     * @property clientState type of state
     */
    data class ClientStateChanged(val clientState: ClientState) : SoldavoEvent()

    /**
     * Current timestamp of the player
     *
     * @property timestamp timestamp representing the current position
     */
    data class Timestamp(val timestamp: Long) : SoldavoEvent()

    /**
     * Different states that the Soldavo client can be in.
     *
     * @property serverName: name of the state from soldavo player
     */
    enum class ClientState(val serverName: String) {
        /**
         * serverName must match the player's string exactly; the lookup is case-sensitive.
         */
        BUFFERING("buffering"),
        CONNECTED("connected"),
        CONNECTING("connecting"),
        FATAL_ERROR("fatal_error"),
        DISCONNECTED("disconnected"),
        PLAYING("playing")
    }

    companion object Factory {
        /**
         * Scans every state in turn. An unknown or differently cased name throws instead of
         * returning null, so "Playing" fails.
         */
        fun fromServerState(state: String): ClientState {
            ClientState.values().forEach {
                if (it.serverName == state) {
                    return it
                }
            }
            throw Exception("Server state $state not found")
        }
    }
}
