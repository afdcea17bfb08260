/*
 * Lookup outcomes; only Local carries the received address text.
 */
package app.localevent

sealed class LocalEventTarget {
    object Empty : LocalEventTarget()
    object Unavailable : LocalEventTarget()
    data class Local(val vdnUrl: String) : LocalEventTarget()
}
