package app.news

import base.BaseFragment
import app.config2.RemoteConfigSource
import app.config2.ServiceLocator

class NewsFragment : BaseFragment() {

  // Dependencies are resolved from the root scope on first access
  private val configLazy: Lazy<RemoteConfigSource> = lazy(LazyThreadSafetyMode.NONE) {
    dp.a_2.a(this).f().l().g(RemoteConfigSource::class, null, null)
  }

  /**
   * Mode NONE does no locking, so first access of either property must stay on one thread.
   */
  private val contentLazy: Lazy<ServiceLocator> = lazy(LazyThreadSafetyMode.NONE) {
    dp.a_2.a(this).f().l().g(ServiceLocator::class, null, null)
  }

  /**
   * If getRemoteConfig() or its newsUrl is null, String.plus appends the text "null" to baseUrl.
   */
  override fun buildUrl(): String = contentRepo.strings.baseUrl.plus(configRepo.getRemoteConfig()?.newsUrl)

  override fun isNewsEnabled(): Boolean = true

  private val contentRepo: ServiceLocator
    get() = contentLazy.value

  private val configRepo: RemoteConfigSource
    get() = configLazy.value
}
