/*
 * Defines the loyalty points summary contract: a state flow plus a fetch. State holds the user's
 * name and image, optional segments, and a nested points breakdown with the current and next
 * levels.
 */
package home

import app.result.Result
import com.draravel.secondscreen.engine.loyaltyapi.Level
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltySegment
import kotlinx.coroutines.flow.Flow

interface PointsOverviewUsecase {
    val state: Flow<State>
    /**
     * forceRefresh defaults to false, so a call with no argument requests the non-forced fetch.
     */
    suspend fun getData(forceRefresh: Boolean = false): Result<State, Throwable>

    data class PointsOverviewState(
        val currentBalance: Int,
        val pointsToNextLevel: Int,
        val currentLevelProgress: Float,
        val faveTeamColour: Int,
        val textColour: String?,
        val currentLevel: Level?,
        val nextLevel: Level?
    )

    data class State(
        val userName: String,
        val imageUrl: String,
        val segments: List<LoyaltySegment>?,
        val pointsOverviewState: PointsOverviewState
    )
}
