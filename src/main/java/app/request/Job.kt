/*
 * Outcome flags and cancellation of a unit of work; RequestTask implements it.
 */
package app.request

interface Job {
    val isSuccessful: Boolean
    val isFailed: Boolean
    val error: Throwable?
    fun cancel()
}
