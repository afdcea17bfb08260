/*
 * Contract for fetching the season leaderboard as a Result and for reading the season number, and
 * it is also Resettable.
 */
package leaderboard

import app.result.Result
import app.tracking.Resettable
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard

interface LeaderboardSource : Resettable {
  suspend fun fetchSeasonLeaderboard(): Result<Leaderboard, Throwable>
  val leaderboardSeason: Int
}
