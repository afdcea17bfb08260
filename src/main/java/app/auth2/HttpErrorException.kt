/*
 * Failure used by enqueueCall for unsuccessful responses; its status code is not readable outside
 * the class.
 */
package app.auth2

@Suppress("unused")
class HttpErrorException(private val statusCode: Int, message: String) :
    Throwable(message)
