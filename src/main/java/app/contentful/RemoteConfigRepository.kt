/*
 * Owns the active ContentfulApi and keeps it in line with a remote config. The first
 * implementation is chosen from the local direct flag. fetchRemoteConfig downloads the remote
 * config through a cached Retrofit service and stores it. If the remote isDirect flag differs, it
 * swaps the implementation, except in preview. It hands the config to the API before the caller's
 * completion runs.
 */
package app.contentful

import android.content.Context
import com.draravel.secondscreen.engine.contentfulapi.ContentfulApiRemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.ContentfulApiRemoteConfigService
import app.result.withCache
import app.auth2.ApiClient
import app.auth2.Cancellable
import app.auth2.Result

class RemoteConfigRepository(private val applicationContext: Context, private val config: ContentfulConfig) : ApiClient() {

    private var remoteConfig: ContentfulApiRemoteConfig? = null
    /**
     * Built on first use, so no Retrofit instance or HTTP cache is created until the first fetch.
     */
    private val remoteConfigService: ContentfulApiRemoteConfigService by lazy {
        getRetrofit(
            "https://www.notused.com/",
            configureClient = { okHttp -> okHttp.withCache(applicationContext) }
        )
            .create(ContentfulApiRemoteConfigService::class.java)
    }
    private var api: ContentfulApi = if (config.isDirect) {
        ContentfulDataSource(config)
    } else {
        ContentfulRepository(applicationContext, config)
    }

    fun getApi(): ContentfulApi {
        return api
    }

    /**
     * Pushes the stored remote config, possibly null, into the new API so it does not start
     * without one.
     */
    fun setApi(value: ContentfulApi) {
        api = value
        api.setRemoteConfig(remoteConfig)
    }

    private fun setRemoteConfig(value: ContentfulApiRemoteConfig?) {
        remoteConfig = value
        remoteConfig?.let(this::selectApi)
    }

    fun fetchRemoteConfig(completion: ((Result<ContentfulApiRemoteConfig>) -> Unit)): Cancellable {
        return enqueueCall(remoteConfigService.getData(config.configUrl)) { result ->
            result.valueOrNull?.let(this@RemoteConfigRepository::setRemoteConfig)
            completion.invoke(result)
        }
    }

    fun isDirectApi(): Boolean {
        return api.isDirectApi()
    }

    /**
     * Example: the current API reports direct, remote isDirect is false and preview is off, so a
     * ContentfulRepository replaces it. The final call also delivers the config when no switch
     * happens.
     */
    private fun selectApi(remoteConfig: ContentfulApiRemoteConfig) {
        if (!config.isPreview && remoteConfig.isDirect != isDirectApi()) {
            if (remoteConfig.isDirect) {
                setApi(ContentfulDataSource(config))
            } else {
                setApi(ContentfulRepository(applicationContext, config))
            }
        }
        api.setRemoteConfig(remoteConfig)
    }
}
