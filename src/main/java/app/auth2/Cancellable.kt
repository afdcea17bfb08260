/*
 * Common handle for stopping pending work, whatever mechanism runs it.
 */
package app.auth2

interface Cancellable {

    fun cancel()

}
