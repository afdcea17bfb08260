package app.racedata2

import android.content.Context
import app.contentful.ContentfulConfig
import app.contentful.Environment
import com.draravel.secondscreen.R

/**
 * Resolves the base URL to be used to obtain race data for current environment
 * @param context context used to read string resources
 * @param config Contentful configuration
 */
class BaseUrlProvider(private val context: Context, private val config: ContentfulConfig) {

    /**
     * Returns the base url for current environment
     */
    fun resolveBaseUrl(): String =
        when (config.environment) {
            // Every environment maps to the same string resource, so the result never depends on
            // environment; the when must stay exhaustive over Environment.
            Environment.MASTER, Environment.STAGE -> context.getString(R.string.race_data_base_url)
            Environment.DEV -> context.getString(R.string.race_data_base_url)
        }
}
