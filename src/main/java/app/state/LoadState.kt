/*
 * Sealed load state with four cases. Only Failure's error and Success's response are public; the
 * data and result fields stay private.
 */
package app.state

sealed class LoadState<S, T> {

    class Idle<S, T>() : LoadState<S, T>()
    class Loading<S, T>(private val data: S?) : LoadState<S, T>()
    class Failure<S, T>(private val data: S?, private val result: T?, val error: Throwable) : LoadState<S, T>()
    class Success<S, T>(private val data: S?, val response: T?) : LoadState<S, T>()
}
