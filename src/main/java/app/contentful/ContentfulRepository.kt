/*
 * Fetches contentful content through a hosted proxy service: each fetch method takes a Retrofit
 * call from a lazily built service and passes it, with the caller's completion, to enqueueCall,
 * returning its Cancellable. The service is built on first use. Its base URL comes from
 * resolveBaseUrl, which prefers remote config URLs for the current environment. Every request goes
 * through an interceptor that adds basic auth and env/lang query parameters, and the HTTP client
 * gets a cache bound to the app context.
 */
package app.contentful

import android.content.Context
import app.auth2.Cancellable
import app.auth2.Result
import app.result.withCache
import com.draravel.secondscreen.engine.contentfulapi.ContentfulApiProxyService
import com.draravel.secondscreen.engine.contentfulapi.model.Alert
import com.draravel.secondscreen.engine.contentfulapi.model.Country
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A [BaseContentfulApi] implementation that delegates to the hosted API proxy service.
 *
 * In order to not instantiate the retrofit instance until a service method is called,
 * functionality is wrapped into a [Lazy] object. To enqueue an API attempt inside this class,
 * [contentfulApiProxyService] should be used.
 */
class ContentfulRepository(applicationContext: Context, config: ContentfulConfig) : BaseContentfulApi(config) {
    private val appContext = applicationContext

    /**
     * The first `.value` read by any fetch method builds this, so resolveBaseUrl runs only once;
     * later remote config URL changes do not reach this instance.
     */
    private val contentfulApiProxyService: Lazy<ContentfulApiProxyService> = lazy {
        getRetrofit(
                baseUrl = resolveBaseUrl(),
                withGenericHttpErrors = true,
                interceptor = object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Built per request from config; Credentials.basic encodes the pair into a
                        // "Basic ..." header value.
                        val authorization = Credentials.basic(
                                config.proxyUsername,
                                config.proxyPassword
                        )

                        val originalUrl = chain.request().url
                        // addQueryParameter appends, so Environment.STAGE adds env=stage even if
                        // the URL already carries an env parameter.
                        val urlBuilder = originalUrl.newBuilder().addQueryParameter("env", config.environment.lowerCaseName)
                        // lang is added only when supportedEnvironment is non-null, and its value
                        // is passed unchanged.
                        supportedEnvironment?.let {
                            urlBuilder.addQueryParameter("lang", it)
                        }
                        val url = urlBuilder.build()

                        // header() replaces any existing Authorization value; the rebuilt request
                        // keeps the original method and body and only swaps in the new URL.
                        return chain.proceed(
                                chain.request().newBuilder()
                                        .header("Authorization", authorization)
                                        .url(url)
                                        .build()
                        )
                    }
                },
                configureClient = { builder -> builder.withCache(appContext) }
        ).create(ContentfulApiProxyService::class.java)
    }

    /**
     * Returns false, since requests from this class go through the proxy service.
     */
    override fun isDirectApi(): Boolean = false

    override fun fetchCountries(completion: (Result<List<Country>>) -> Unit): Cancellable {
        // On the first fetch, this read builds the Retrofit service.
        val call = contentfulApiProxyService.value.getCountries()
        return enqueueCall(call, completion)
    }

    override fun fetchLeaderboard(leaderboardId: String, completion: (Result<Leaderboard?>) -> Unit): Cancellable {
        val call = contentfulApiProxyService.value.getLeaderboard(leaderboardId)
        return enqueueCall(call, completion)
    }

    /**
     * A non-null URL from getRemoteConfig() wins; otherwise the config URL for the same
     * environment is used. For example, DEV with no remote config yields config.devBaseUrl. The
     * when covers all three Environment values, so adding a value requires a branch here.
     */
    fun resolveBaseUrl(): String {
        return when (config.environment) {
            Environment.DEV -> getRemoteConfig()?.devBaseUrl ?: config.devBaseUrl
            Environment.STAGE -> getRemoteConfig()?.stageBaseUrl ?: config.stageBaseUrl
            Environment.MASTER -> getRemoteConfig()?.masterBaseUrl ?: config.masterBaseUrl
        }
    }

    override fun fetchRaceEvents(seasonId: Int, completion: (Result<List<RaceEvent>>) -> Unit): Cancellable {
        val call = contentfulApiProxyService.value.getRaceEvents(seasonId)
        return enqueueCall(call, completion)
    }

    override fun fetchRaceDataTypes(completion: (Result<List<RaceDataType>>) -> Unit): Cancellable {
        val call = contentfulApiProxyService.value.getRaceDataTypes()
        return enqueueCall(call, completion)
    }

    override fun fetchTeams(completion: (Result<List<Team>>) -> Unit): Cancellable {
        val call = contentfulApiProxyService.value.getTeams()
        return enqueueCall(call, completion)
    }

    override fun fetchAlerts(completion: (Result<List<Alert>>) -> Unit): Cancellable {
        val call = contentfulApiProxyService.value.getAlerts()
        return enqueueCall(call, completion)
    }

    /**
     * The proxy's app settings endpoint is delivered to the caller as RemoteConfig.
     */
    override fun fetchRemoteConfig(completion: (Result<RemoteConfig>) -> Unit): Cancellable {
        val call = contentfulApiProxyService.value.getAppSettings()
        return enqueueCall(call, completion)
    }

}
