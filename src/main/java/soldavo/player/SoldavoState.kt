package soldavo.player

/**
 * SoldavoPlayerImpl reports Loading while no view is attached.
 */
enum class SoldavoState {
    Stopped,
    Loading,
    Playing,
    Stalled,
    AIS,
    Error
}
