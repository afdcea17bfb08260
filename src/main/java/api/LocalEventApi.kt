package api

import app.auth2.ApiClient
import app.auth2.Cancellable
import app.auth2.Result
import com.draravel.secondscreen.engine.local.LocalService
import okhttp3.ResponseBody

/**
 * Reads the local-event address of a race day (its first live stream's hyperlink): a plain text
 * body that, on site, holds the local video server's "ws..." address.
 */
class LocalEventApi : ApiClient() {

    // The base URL is a placeholder; every request passes its full address via @Url
    private val localService: LocalService by lazy {
        getRetrofit("https://www.notused.com/", withGenericHttpErrors = false).create(LocalService::class.java)
    }

    fun fetchLocalEvent(url: String, completion: (Result<ResponseBody>) -> Unit): Cancellable =
        enqueueCall(localService.getLocalEventUrl(url), completion)
}
