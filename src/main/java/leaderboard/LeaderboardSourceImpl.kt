/*
 * Turns a callback-based leaderboard fetch into a suspend call. The leaderboard id comes from the
 * remote config, and the API's auth2 response is mapped into app.result.Result. Both members need
 * the remote config to be present, because a null config makes the !! throw.
 */
package leaderboard

import app.config2.RemoteConfigSource
import app.contentful.RemoteConfigRepository
import app.result.Result
import app.tracking.RequestTracker
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LeaderboardSourceImpl(
    private val contentfulApiManager: RemoteConfigRepository,
    private val remoteConfigController: RemoteConfigSource,
) : RequestTracker(), LeaderboardSource {

  /**
   * The callback resumes the coroutine once. An auth2 failure passes its error through, and a
   * success with a null value becomes a Failure holding NoSuchElementException.
   */
  override suspend fun fetchSeasonLeaderboard(): Result<Leaderboard, Throwable> =
      suspendCancellableCoroutine { continuation ->
        contentfulApiManager.getApi().fetchLeaderboard(
            remoteConfigController.getRemoteConfig()!!.seasonLeaderboardId,
        ) { response ->
          when (response) {
            is app.auth2.Result.Failure -> continuation.resume(Result.Failure(response.error))
            is app.auth2.Result.Success -> continuation.resume(
              // The direct (CDA) source reports a missing entry as a null leaderboard.
              response.value?.let { Result.Success(it) } ?: Result.Failure(NoSuchElementException("No season leaderboard"))
            )
          }
        }
      }

  /**
   * Read from the remote config on each access and never cached.
   */
  override val leaderboardSeason: Int
    get() = remoteConfigController.getRemoteConfig()!!.leaderboardSeason
}
