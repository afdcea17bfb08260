/*
 * Builds the configuration helpers from one Context at construction and exposes them as
 * properties. The base URL provider is given the Contentful config created just before it.
 */
package app.config2

import android.content.Context
import app.auth3.AuthApiConfig
import app.contentful.ContentfulConfig
import app.loyalty.tier.LoyaltyApiConfig
import app.racedata2.BaseUrlProvider
import networktime.NetworkTimeConfig

class ServiceLocator(private val context: Context) {
    val storage = ContentfulConfig(context)
    val strings = ResourceStrings(context)
    internal val network = AuthApiConfig(context)
    val preferences = LoyaltyApiConfig(context)
    val repository = BaseUrlProvider(context, storage)
    val dataStore = NetworkTimeConfig(context)

    /**
     * Read on each access from the first locale in the current resource configuration.
     */
    val languageCode get() = context.resources.configuration.locales[0].language
}
