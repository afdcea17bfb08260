/*
 * Translates Soldavo client states into the player's state model.
 */
package app.replay.soldavo

import soldavo.player.SoldavoState

val SoldavoEvent.ClientState.isFatalError: Boolean
    get() = this == SoldavoEvent.ClientState.FATAL_ERROR

/**
 * The when is exhaustive, so a new ClientState constant must be mapped here; CONNECTING, CONNECTED
 * and BUFFERING all collapse to Loading.
 */
fun SoldavoEvent.ClientState.toPlaybackState(): SoldavoState {
    return when (this) {
        SoldavoEvent.ClientState.DISCONNECTED -> SoldavoState.Stalled
        SoldavoEvent.ClientState.CONNECTING -> SoldavoState.Loading
        SoldavoEvent.ClientState.CONNECTED -> SoldavoState.Loading
        SoldavoEvent.ClientState.PLAYING -> SoldavoState.Playing
        SoldavoEvent.ClientState.BUFFERING -> SoldavoState.Loading
        SoldavoEvent.ClientState.FATAL_ERROR -> SoldavoState.Error
    }
}
