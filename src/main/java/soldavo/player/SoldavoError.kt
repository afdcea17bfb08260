/*
 * Error kinds passed to SoldavoErrorListener.onError; there is a single, generic value.
 */
package soldavo.player

enum class SoldavoError {
    GENERIC_ERROR
}
