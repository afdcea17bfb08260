/*
 * Three-state response: Idle with no payload, Success with data, Failure with an error.
 */
package app.result

sealed class ApiResponse<out T, out E> {
    object Idle : ApiResponse<Nothing, Nothing>()
    data class Success<out T>(val responseData: T) : ApiResponse<T, Nothing>()
    data class Failure<out E>(val errorObject: E) : ApiResponse<Nothing, E>()
}
