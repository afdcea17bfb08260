/*
 * Starts a RequestTask with an optional input; DefaultLauncher implements it.
 */
package app.request

interface RequestLauncher {
    fun <RequestType, ResponseType> launch(
        requestData: RequestType?,
        request: RequestTask<RequestType, ResponseType>
    )
}
