package soldavo.player

/**
 * SoldavoPlayerImpl forwards each call to every registered error listener.
 */
interface SoldavoErrorListener {
    fun onError(errorType: SoldavoError, message: String)
}
