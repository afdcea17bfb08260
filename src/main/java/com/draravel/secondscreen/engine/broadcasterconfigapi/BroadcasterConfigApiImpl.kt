/*
 * Fetches the broadcaster configuration over HTTP from a URL held in a stored RemoteConfig.
 * setRemoteConfig must run before fetchBroadcasterConfig, which reads broadcasterConfigUrl from
 * that config, builds the Retrofit service lazily on first use, and enqueues the request through
 * the ApiClient base. The outcome is reported to the completion callback.
 */
package com.draravel.secondscreen.engine.broadcasterconfigapi

import com.draravel.secondscreen.engine.broadcasterconfigapi.model.BroadcasterConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig
import app.config.RemoteConfigSource
import app.auth2.ApiClient
import app.auth2.Cancellable
import app.auth2.Result
import app.auth2.RetrofitCall

class BroadcasterConfigApiImpl : ApiClient(), RemoteConfigSource {

    /**
     * Stays null until setRemoteConfig is called, and while it is null every fetch fails with
     * BroadcasterConfigUrlNotSetException.
     */
    private var remoteConfig: RemoteConfig? = null

    override fun setRemoteConfig(config: RemoteConfig) {
        this.remoteConfig = config
    }

    fun getRemoteConfig(): RemoteConfig? {
        return this.remoteConfig
    }

    // The base URL is a placeholder; every request passes its full address via @Url
    private val broadcasterConfigServiceLazy = lazy {
        getRetrofit("https://www.notused.com/").create(BroadcasterConfigService::class.java)
    }

    private fun getBroadcasterConfigService(): BroadcasterConfigService {
        return broadcasterConfigServiceLazy.value
    }

    private fun resolveBroadcasterConfigUrl(): String? {
        return getRemoteConfig()?.broadcasterConfigUrl
    }

    class BroadcasterConfigUrlNotSetException : RuntimeException("Broadcaster Config Url Not Set")

    override fun fetchBroadcasterConfig(completion: (Result<BroadcasterConfig>) -> Unit): Cancellable {
        val url = resolveBroadcasterConfigUrl()
        if (url != null) {
            val call = getBroadcasterConfigService().getBroadcasterConfig(url)
            return enqueueCall(call, completion)
        } else {
            // The failure is delivered synchronously, before this method returns, so callers must
            // not assume the completion runs later.
            completion(Result.Failure(BroadcasterConfigUrlNotSetException()))
            return RetrofitCall<BroadcasterConfig>(null)
        }
    }
}
