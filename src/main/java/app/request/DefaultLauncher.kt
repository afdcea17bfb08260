/*
 * Runs a RequestTask by passing its input to start and, when the execution reports back, settling
 * the task through fail if an error arrived and through succeed otherwise. The report is acted on
 * only while isLoading is still true, so a report that arrives after cancel, which clears
 * isLoading, is dropped.
 */
package app.request

class DefaultLauncher : RequestLauncher {

    override fun <RequestType, ResponseType> launch(
        requestData: RequestType?,
        request: RequestTask<RequestType, ResponseType>
    ) {
        getDispatcher()

        // A null input stands for "no parameter" (the Void tasks).
        @Suppress("UNCHECKED_CAST")
        fetch(requestData as RequestType, request)
    }

    private fun <RequestType, ResponseType> fetch(
        requestData: RequestType,
        request: RequestTask<RequestType, ResponseType>
    ) {
        request.start(requestData) { data, result, error ->
            if (request.isLoading) {
                getCacheStrategy()

                finish(data, result, request, error)
            }
        }
    }

    private fun <RequestType, ResponseType> finish(
        requestData: RequestType,
        responseData: ResponseType?,
        request: RequestTask<RequestType, ResponseType>,
        error: Throwable?
    ) {
        // An error wins even when response data came with it.
        if (error != null) {
            request.fail(error, requestData, responseData)
        } else {
            request.succeed(requestData, responseData)
        }
    }

    fun getCacheStrategy(): Any? = null

    fun getDispatcher(): Any? = null
}
