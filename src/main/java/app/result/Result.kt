/*
 * Two-case result: Success holding a value, or Failure holding an error.
 */
package app.result

sealed class Result<out R, out E> {
    data class Success<out R>(val result: R) : Result<R, Nothing>()
    data class Failure <out E>(val errorObject: E) : Result<Nothing, E>()
}
