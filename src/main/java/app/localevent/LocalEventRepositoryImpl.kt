/*
 * Fetches a local event URL and records the response as the current target, which starts
 * Unavailable until a request finishes.
 */
package app.localevent

import api.LocalEventApi
import app.request.RequestTask
import app.request.create
import app.tracking.RequestTracker
import okhttp3.ResponseBody

internal class LocalEventRepositoryImpl(
    private val localEventApi: LocalEventApi
) : RequestTracker(), LocalEventRepository {

    override var currentTarget: LocalEventTarget = LocalEventTarget.Unavailable

    private var cachedRequest: LocalEventWrapper? = null

    override fun requestForUrl(url: String): RequestTask<Void?, ResponseBody> {
        // A repeated call with the same URL returns the cached request; a different URL creates a
        // new request and replaces the cache.
        cachedRequest?.takeIf { it.url == url }?.also {
            return it.request
        }

        return RequestTask.create<Void?, ResponseBody>({ _, completion ->
            localEventApi.fetchLocalEvent(url, completion)
        }) { _, body, throwable ->
            val response = body?.string()
            // A body starting with "ws" becomes a Local target holding that text; an error,
            // missing body or other text gives Empty.
            currentTarget = when {
                throwable != null -> LocalEventTarget.Empty
                response != null && response.startsWith("ws") -> LocalEventTarget.Local(response)
                else -> LocalEventTarget.Empty
            }
        }.also {
            track(it)
            cachedRequest = LocalEventWrapper(url, it)
        }
    }

    data class LocalEventWrapper(val url: String, val request: RequestTask<Void?, ResponseBody>)

    companion object
}
