/*
 * Supplies a web-view screen with its address by joining the base URL from the service locator
 * with the news path from remote config, each dependency fetched lazily from Koin.
 */
package app.news

import base.BaseWebViewFragment
import org.koin.android.ext.android.get
import app.config2.RemoteConfigSource
import app.config2.ServiceLocator

class NewsFragment : BaseWebViewFragment() {

  // Dependencies are resolved from the root scope on first access
  private val configLazy: Lazy<RemoteConfigSource> = lazy(LazyThreadSafetyMode.NONE) {
    get<RemoteConfigSource>()
  }

  private val contentLazy: Lazy<ServiceLocator> = lazy(LazyThreadSafetyMode.NONE) {
    get<ServiceLocator>()
  }

  /**
   * The remote config is read on each call, so the URL reflects whatever config is current when
   * the base class asks for it.
   */
  override fun buildUrl(): String = contentRepo.strings.baseUrl.plus(configRepo.getRemoteConfig()?.newsUrl)

  override fun isNewsEnabled(): Boolean = true

  private val contentRepo: ServiceLocator
    get() = contentLazy.value

  private val configRepo: RemoteConfigSource
    get() = configLazy.value
}
