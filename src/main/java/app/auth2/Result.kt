/*
 * Success-or-failure value passed to enqueueCall completions. exceptionOrNull and valueOrNull
 * return whichever side is present, and null for the other.
 */
package app.auth2

sealed class Result<out T> {
    class Success<out T>(_value: T) : Result<T>() {
        val value: T = _value
    }

    class Failure<out T>(_error: Throwable) : Result<T>() {
        val error: Throwable = _error
    }

    val exceptionOrNull: Throwable?
        get() = if (this is Failure) error else null

    @Suppress("UNCHECKED_CAST")
    val valueOrNull: T?
        get() = if (this is Success) value as T else null
}
