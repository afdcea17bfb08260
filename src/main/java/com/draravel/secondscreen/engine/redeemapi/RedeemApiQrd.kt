/*
 * Implements RedeemApi over HTTP through Retrofit. fetchQrdStat turns a scanned code URL into an
 * id and requests its QrdStat from the base URL held in remoteConfig. submitStat requests the
 * short URL carried inside such a stat. Both hand their call to enqueueCall along with the
 * caller's completion, and the lazily built RedeemService puts a User-Agent on every request.
 */
package com.draravel.secondscreen.engine.redeemapi

import app.auth2.ApiClient
import app.auth2.Cancellable
import app.auth2.Result
import app.auth2.RetrofitCall
import app.redeem2.RedeemApi
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig
import com.draravel.secondscreen.engine.redeemapi.model.QrdStat
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI
import java.net.URISyntaxException

class RedeemApiQrd: ApiClient(), RedeemApi {
    /**
     * fetchQrdStat reads this on each call, so it must be set first; while it or its qrApiBaseUrl
     * is null, fetches fail at once.
     */
    var remoteConfig: RemoteConfig? = null

    private val redeemUserAgent: String by lazy {
        return@lazy try {
            // Resolved once, on the first request; falls back to "Android" when the property is
            // absent or reading it throws.
            System.getProperty("http.agent", "Android")
        } catch (e: Exception) {
            "Android"
        }
    }
    private val redeemService: RedeemService by lazy {
        // Each RedeemService method takes its address through @Url, which replaces this
        // placeholder base when that address is absolute.
        getRetrofit("https://www.notused.com/", true, object: Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // header() replaces any User-Agent already on the request rather than adding a
                // second one.
                return chain.proceed(chain.request().newBuilder().header("User-Agent", redeemUserAgent).build())
            }
        }).create(RedeemService::class.java)
    }

    private fun baseUrl(): String?{
        return remoteConfig?.qrApiBaseUrl
    }

    override fun submitStat(qrCodeInfo: QrdStat, completion: (result: Result<Void>) -> Unit): Cancellable {
        val qrdUrl = qrCodeInfo.result.shortUrl

        // Requests the stat's own short URL; the Void type means no response body is parsed.
        return enqueueCall(redeemService.redeem(qrdUrl), completion)
    }

    override fun fetchQrdStat(qrCodeUrl: String, completion: (result: Result<QrdStat>) -> Unit): Cancellable {
        val url = try{
            URI(qrCodeUrl)
        } catch (e: URISyntaxException) {
            completion(Result.Failure(QrApiBaseUrlNotSetException()))
            return RetrofitCall<QrdStat?>(null)
        }

        val id = url.path.substring(url.path.lastIndexOf('/') + 1)

        // On this failure path completion runs synchronously, before the method returns, and the
        // returned Cancellable wraps null instead of a call.
        val base = baseUrl() ?: run {
            completion(Result.Failure(QrApiBaseUrlNotSetException()))
            return RetrofitCall<QrdStat?>(null)
        }
        return enqueueCall(redeemService.getInfo(base, id), completion)
    }

    class QrApiBaseUrlNotSetException : Exception("Qr Api Base Url Not Set")
}
