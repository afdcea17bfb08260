package app.config

import app.auth2.Cancellable
import app.auth2.Result
import com.draravel.secondscreen.engine.broadcasterconfigapi.model.BroadcasterConfig
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig

/**
 * Holds remote config and fetches broadcaster config; the returned Cancellable lets callers
 * abandon the fetch.
 */
interface RemoteConfigSource {
  /** Sets remote config */
  fun setRemoteConfig(remoteConfig: RemoteConfig)

  /**
   * Fetches the broadcaster config
   *
   * @param completion callback that receives the result of the broadcaster config call
   * @return a cancellable request
   */
  fun fetchBroadcasterConfig(completion: (Result<BroadcasterConfig>) -> Unit): Cancellable
}
