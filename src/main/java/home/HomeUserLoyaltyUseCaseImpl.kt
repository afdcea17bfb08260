/*
 * Builds the home screen's points overview from a loyalty profile, a user profile and the list of
 * teams. getData fetches the loyalty and user profiles in parallel and requires teams to be loaded
 * already. On success it stores the combined data in mutableState and returns the built state. The
 * state flow rebuilds the state each time mutableState changes. The init collector swaps in newer
 * user profiles only after getData has stored data once.
 */
package home

import app.loyalty.tier.LoyaltyApi
import app.profile.UserProfileController
import app.result.Result
import app.result.flatMap
import app.result.map
import app.result.peekSuccess
import app.result.runPairParallel
import app.teams.TeamsProvider
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltyProfileResponse
import com.draravel.secondscreen.engine.profile.UserProfile
import home.PointsOverviewUsecase.State as PointsUserState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class HomeUserLoyaltyUseCaseImpl(
    private val loyaltyApi: LoyaltyApi,
    private val userProfileController: UserProfileController,
    private val teamController: TeamsProvider,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PointsOverviewUsecase {
    private val scope: CoroutineScope = CoroutineScope(dispatcher)
    /**
     * Stays null until the first successful getData; state filters out null, so it emits nothing
     * before then.
     */
    private val mutableState = MutableStateFlow<OverviewData?>(null)

    override val state: Flow<PointsUserState> = mutableState
        .filterNotNull()
        .map { overview -> buildState(overview = overview) }

    init {
        userProfileController.profileFlow
            .filterNotNull()
            .onEach {
                // copy on a null value gives null, so profile updates that arrive before the first
                // getData are dropped.
                val state = mutableState.value
                mutableState.value = state?.copy(userProfile = it)
            }
            .launchIn(scope)
    }

    private fun formatUserName(userProfile: UserProfile): String {
        return "${userProfile.firstName} ${userProfile.lastName}".uppercase()
    }

    private fun buildState(overview: OverviewData): PointsUserState {
        val loyaltyProfile = overview.loyaltyProfile
        val redeemablePoints = loyaltyProfile.redeemablePoints
        // Total is raised to at least the redeemable balance: total 80 with redeemable 100 gives
        // 100, and a null total also gives 100.
        val totalPoints =
            loyaltyProfile.totalPoints?.takeIf { it >= redeemablePoints } ?: redeemablePoints
        val currentLevel = loyaltyProfile.tierInfo.currentLevel
        // Points needed to pass maxPoints: max 499 and total 450 gives 50, a negative result gives
        // 0, and a level without maxPoints gives 0.
        val pointsToLevelUp: Int = currentLevel.maxPoints?.let {
            (it + 1 - totalPoints).takeIf { points -> points >= 0 }
        } ?: 0
        // Share of the level's range reached: min 0, max 500 and total 250 gives 0.5; a missing
        // min counts as 0 and a missing max gives 1.
        val currentLevelProgress: Float = currentLevel.maxPoints?.let {
            val levelMin = currentLevel.minPoints ?: 0
            (totalPoints - levelMin).toFloat() / (it - levelMin)
        } ?: 1f
        val nextLevel = loyaltyProfile.tierInfo.nextLevel
        val segments = loyaltyProfile.segments
        // first throws if no team has this abbreviation; this team is the fallback below.
        val team = overview.teams.first { it.abbreviation == "GEN" }
        // A null, blank or unmatched favourite abbreviation falls back to the default team.
        val userFavouriteTeam =
            overview.userProfile.favouriteTeam?.takeIf { it.isNotBlank() }?.let {
                overview.teams.find { team -> team.abbreviation == it }
            } ?: team
        // A team without a photo leaves this null, and the non-null assertion below then throws.
        val teamLogo = userFavouriteTeam.teamPhoto?.getImageUrl(null, null)
        return PointsUserState(
            formatUserName(overview.userProfile),
            imageUrl = teamLogo!!,
            segments = segments,
            PointsOverviewUsecase.PointsOverviewState(
                currentBalance = redeemablePoints,
                pointsToNextLevel = pointsToLevelUp,
                currentLevelProgress = currentLevelProgress,
                faveTeamColour = userFavouriteTeam.color,
                textColour = userFavouriteTeam.textColor,
                currentLevel = currentLevel,
                nextLevel = nextLevel,
            ),
        )
    }

    /**
     * forceRefresh reaches only the user profile fetch; the loyalty profile is requested on every
     * call.
     */
    override suspend fun getData(forceRefresh: Boolean): Result<PointsUserState, Throwable> {
        return runPairParallel(
            scope = scope,
            { loyaltyApi.getLoyaltyProfile() },
            { userProfileController.getUserProfile(forceRefresh) },
        ).flatMap {
            val (loyaltyProfile, userProfile) = it
            // Teams must be loaded beforehand; otherwise the call fails and mutableState is left
            // unchanged.
            val teams = teamController.teams
                ?: return@flatMap Result.Failure(
                    IllegalStateException(
                        "Teams must be fetched before calling this function",
                    ),
                )
            // Only this success path is stored in mutableState before mapping, which also pushes a
            // new value to state.
            Result.Success(
                OverviewData(
                    loyaltyProfile = loyaltyProfile,
                    userProfile = userProfile,
                    teams = teams,
                ),
            )
        }.peekSuccess { mutableState.value = it }.map { buildState(it) }
    }

    companion object

    /**
     * Snapshot of the three inputs, replaced whole on each fetch and copied with a new profile by
     * the init collector.
     */
    private data class OverviewData(
        val loyaltyProfile: LoyaltyProfileResponse,
        val userProfile: UserProfile,
        val teams: List<Team>,
    )
}
