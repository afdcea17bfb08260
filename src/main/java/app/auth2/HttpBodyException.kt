/*
 * Failure carrying the status code and error body text that awaitResponse reads.
 */
package app.auth2

class HttpBodyException(private val statusCode: Int, val body: String, message: String) :
    Throwable(message)
