/*
 * Reads Contentful settings from Android resources. The URLs, proxy credentials, space id and
 * access token are looked up again on every property access. The direct flag and the environment
 * are read once at construction. preview starts false and nothing in this class changes it, so
 * isPreview returns false.
 */
package app.contentful

import android.content.Context
import com.draravel.secondscreen.R

/**
 * Class to Construct spaceId, accessToken, environment as per Config Params
 */

class ContentfulConfig(private val context: Context) {

    /**
     * RemoteConfigRepository uses this resource flag to choose its initial API implementation.
     */
    private val direct: Boolean = context.resources.getBoolean(R.bool.contentful_is_direct)
    private var preview: Boolean = false

    val configUrl: String
        get() = context.getString(R.string.contentful_config_url)


    val masterBaseUrl: String
        get() = context.getString(R.string.contentful_master_base_url)

    val devBaseUrl: String
        get() = context.getString(R.string.contentful_dev_base_url)

    val stageBaseUrl: String
        get() = context.getString(R.string.contentful_stage_base_url)

    val proxyUsername: String
        get() = context.getString(R.string.contentful_proxy_username)

    val proxyPassword: String
        get() = context.getString(R.string.contentful_proxy_password)

    val spaceId: String
        get() = context.getString(R.string.contentful_space_id)

    val accessToken: String
        get() = context.getString(R.string.contentful_access_token)

    /**
     * Parsed once from the resource string; BaseContentfulApi passes its lowerCaseName to the CDA
     * client.
     */
    val environment: Environment =
        Environment.parse(context.getString(R.string.contentful_environment))

    val isDirect: Boolean
        get() =  direct

    val isPreview: Boolean
        get() = preview
}
