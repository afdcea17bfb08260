/*
 * Exposes the current local event target and a per-URL request task.
 */
package app.localevent

import app.request.RequestTask
import okhttp3.ResponseBody

interface LocalEventRepository {
    val currentTarget: LocalEventTarget
    fun requestForUrl(url: String): RequestTask<Void?, ResponseBody>
}
