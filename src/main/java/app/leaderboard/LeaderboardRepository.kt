package app.leaderboard

import app.result.Result
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import kotlinx.coroutines.flow.Flow

interface LeaderboardRepository {
    suspend fun loadItems(): Result<List<LeaderboardItem>, Throwable>
    /**
     * The flow may emit null, so collectors must handle a missing leaderboard; loadLeaderboard
     * likewise gives null while no-spoilers mode is on.
     */
    fun observeLeaderboard(): Flow<Leaderboard?>
    suspend fun loadLeaderboard(): Result<Leaderboard?, Throwable>

    class LeaderboardItem(
        val name: LeaderboardItemTitle,
        val leaderboard: Leaderboard,
        val displaySubTitle: Boolean = true
    ) {
        // A title is either an Int value or literal text, so a when over it needs only these two
        // branches.
        sealed class LeaderboardItemTitle {
            class ResourceTitle(val title: Int) : LeaderboardItemTitle()
            class TextTitle(val title: String) : LeaderboardItemTitle()
        }
    }
}
