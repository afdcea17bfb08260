/*
 * Base for Contentful API clients: it builds one CDAClient at construction from the config's
 * space, environment and access token. It also keeps the remote config that decides language
 * support. supportedEnvironment stays null until a remote config listing the language is available
 * through getRemoteConfig.
 */
package app.contentful

import com.contentful.java.cda.CDAClient
import com.draravel.secondscreen.engine.contentfulapi.ContentfulApiRemoteConfig
import app.auth2.ApiClient

abstract class BaseContentfulApi(val config: ContentfulConfig) : ApiClient(), ContentfulApi {

    private var remoteConfig: ContentfulApiRemoteConfig? = null
    fun getClient() = client

    private var client = CDAClient.builder()
        .setSpace(config.spaceId)
        .setEnvironment(config.environment.lowerCaseName)
        .setToken(config.accessToken)
        .build()

    /**
     * Read once at construction, so later changes to service.languageCode are not seen.
     */
    private val environmentName: String = service.languageCode.lowercase()

    val supportedEnvironment: String?
        get() {
            val environments = getRemoteConfig()?.supportedLanguages?.map {
                it.lowercase()
            }
            // The match ignores case. For example, languageCode "EN" with supportedLanguages
            // ["en", "Fr"] yields "en". A missing config or a missing list yields null.
            return if (environments != null && environmentName in environments) environmentName else null
        }

    override open fun setRemoteConfig(remoteConfig: ContentfulApiRemoteConfig?) {
        this.remoteConfig = remoteConfig
    }

    open fun getRemoteConfig(): ContentfulApiRemoteConfig? {
        return remoteConfig
    }
}
