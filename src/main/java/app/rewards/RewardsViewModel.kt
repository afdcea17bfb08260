/*
 * Drives the rewards screen through one State flow holding rewards grouped by category, the points
 * balance, team colours and the redemption history. Loading runs three fetches in parallel and
 * maps their combined result into a SuccessState wrapped as an ApiResponse, after first resetting
 * the rewards state to Idle. Later edits, such as download spinners, colours or a download-link
 * error, go through updateState and are dropped unless a Success response is held. Init subscribes
 * to redeeming status, activity changes and points-overview updates, then starts the first load.
 */
package app.rewards

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ActivitiesController
import app.loyalty.LoyaltyReward
import app.loyalty.RewardsRepository
import app.result.ApiResponse
import app.result.Result
import app.result.flatMap
import app.result.map
import app.result.peekFailure
import app.result.peekSuccess
import app.result.runTripleParallel
import app.result.toApiResponse
import app.ui.util.formatJodaDate
import com.draravel.secondscreen.R
import download.Downloader
import home.PointsOverviewUsecase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RewardsViewModel(
    activitiesController: ActivitiesController,
    private val rewardsController: RewardsRepository,
    private val loyaltyUseCase: PointsOverviewUsecase,
    private val downloadUseCase: Downloader,
    private val resources: Resources,
) : ViewModel() {

    val state = MutableStateFlow(State())

    init {
        // Copies the redeeming flag into showSuccessDialog, which sits outside rewardsState, so it
        // updates even while rewards are Idle or failed.
        rewardsController.observeRedeeming()
            .onEach { isRedeeming ->
                state.update { state ->
                    state.copy(
                        showSuccessDialog = isRedeeming
                    )
                }
            }
            .launchIn(viewModelScope)

        // Each activities emission reloads everything, passing true so the repository is asked to
        // refresh rather than reuse cached rewards.
        activitiesController.observeActivities()
            .onEach { getData(true) }
            .launchIn(viewModelScope)

        loyaltyUseCase.state
            .onEach { state ->
                val faveTeamTextColour = state?.pointsOverviewState?.textColour
                // Colours apply only when a team colour is present, and the text colour is copied
                // with it even when null.
                state?.pointsOverviewState?.faveTeamColour?.also { faveTeamColor ->
                    updateState { oldState ->
                        oldState.copy(
                            faveTeamColour = faveTeamColor,
                            faveTeamTextColor = faveTeamTextColour
                        )
                    }
                }
            }
            .launchIn(viewModelScope)

        getData()
    }

    fun refresh() {
        // Only clears the repository's reward cache and does not reload or change state.
        rewardsController.clearCachedRewards()
    }

    /**
     * Clears the download-link error marker, and does nothing when rewards are not in Success.
     */
    fun clearSuccessState() {
        updateState {
            it.copy(
                showDownloadLinkErrorForId = null
            )
        }
    }

    fun downloadContentForRedemption(redemptionId: String, context: Context) {
        viewModelScope.launch {
            setDownloadLoadingForId(redemptionId, true)
            // Matches rewardId against redemptionId in freshly fetched history, so a missing entry
            // and an entry without a digitalDownload give the same failure.
            val urlResult = rewardsController.fetchRewardHistory()
                .flatMap {
                    it.find { item ->
                        item.rewardId == redemptionId
                    }
                        ?.digitalDownload
                        ?.let { Result.Success(it) }
                        ?: Result.Failure(IllegalStateException("Download link not available"))
                }

            // Both branches clear the spinner first. Success enqueues the download and shows a
            // toast through the caller's context, while failure records the id so that row can
            // show an error.
            urlResult.peekSuccess { url ->
                setDownloadLoadingForId(redemptionId, false)
                downloadUseCase.enqueueDownload(url)
                Toast.makeText(context, context.resources.getText(R.string.reward_history_downloading_toast), Toast.LENGTH_SHORT).show()
            }.peekFailure {
                setDownloadLoadingForId(redemptionId, false)
                updateState {
                    it.copy(
                        showDownloadLinkErrorForId = redemptionId
                    )
                }
            }
        }
    }


    fun getData(shouldRefresh: Boolean = false) {
        viewModelScope.launch {
            // While Idle, updateState calls are no-ops until the new result arrives.
            state.update { state ->
                state.copy(rewardsState = ApiResponse.Idle)
            }
            // The three requests run concurrently in viewModelScope, and the mapping runs only on
            // a successful combined result before conversion to an ApiResponse.
            val newSuccessState = viewModelScope.runTripleParallel(
                { rewardsController.getRewards(shouldRefresh) },
                { loyaltyUseCase.getData() },
                { rewardsController.fetchRewardHistory() }
            ).map {
                val (rewards, state, redemptions) = it
                val rewardsData = mutableListOf<Pair<RewardCategory, List<LoyaltyReward>>>()
                // Categories keep enum declaration order and empty ones are dropped. With three
                // categories where only the second has matching rewards, rewardsData holds one
                // pair.
                RewardCategory.values().forEach {
                    val interestingRewards = filterRewards(rewards, it)
                    if (interestingRewards.isNotEmpty()) {
                        rewardsData += Pair(it, interestingRewards)
                    }
                }

                val categoryId = state.pointsOverviewState!!

                SuccessState(
                    redeemablePoints = categoryId.currentBalance,
                    faveTeamColour = categoryId.faveTeamColour,
                    faveTeamTextColor = categoryId.textColour,
                    rewards = rewardsData,
                    rewardsHistory = redemptions.map {
                        RewardsRedemption(
                            id = it.rewardId,
                            title = it.rewardTitle,
                            formattedDate = it.dateCreated.formatJodaDate(),
                            totalCost = it.totalPointsRedeemed,
                            discountCodes = it.codes.map { it.code },
                            downloadIsLoading = it.digitalDownload.takeIf { it != null }?.let { false }
                        )
                    }
                )
            }.toApiResponse()
            state.update { state ->
                state.copy(rewardsState = newSuccessState)
            }
        }
    }

    private fun filterRewards(rewards: List<LoyaltyReward>, category: RewardCategory): List<LoyaltyReward> {
        // The integer resource for the category is read on every comparison.
        return rewards.filter { it.categoryId == resources.getInteger(category.idResource) }
    }

    private fun updateRedemption(
        id: String,
        block: (RewardsRedemption) -> RewardsRedemption
    ) {
        updateState { state ->
            val newItemsList = state.rewardsHistory.map {
                // Every entry with a matching id goes through the block, and the rest are kept
                // unchanged.
                if (it.id == id) block(it)
                else it
            }
            state.copy(rewardsHistory = newItemsList)
        }
    }

    private fun setDownloadLoadingForId(
        id: String,
        loading: Boolean
    ) {
        updateRedemption(id) { it.copy(downloadIsLoading = loading) }
    }

    // Applies the block only while rewards are loaded; idle and failure states are left untouched.
    private fun updateState(block: (SuccessState) -> SuccessState) {
        state.update { state ->
            state.copy(
                rewardsState = when (val old = state.rewardsState) {
                    is ApiResponse.Idle -> old
                    is ApiResponse.Failure -> old
                    is ApiResponse.Success -> ApiResponse.Success(block(old.responseData))
                }
            )
        }
    }

    /**
     * showSuccessDialog stays separate from rewardsState, so resetting rewards to Idle on a reload
     * leaves it unchanged.
     */
    data class State(
        val rewardsState: ApiResponse<SuccessState, Throwable> = ApiResponse.Idle,
        val showSuccessDialog: Boolean = false
    )

    /**
     * showDownloadLinkErrorForId names the redemption whose last link lookup failed, or null when
     * no such error is pending.
     */
    data class SuccessState(
        val redeemablePoints: Int,
        val faveTeamColour: Int,
        val faveTeamTextColor: String?,
        val rewards: List<Pair<RewardCategory, List<LoyaltyReward>>>,
        val rewardsHistory: List<RewardsRedemption>,
        val showDownloadLinkErrorForId: String? = null
    )

    /**
     * downloadIsLoading is null when the redemption has no download, otherwise it tells whether a
     * link fetch is running.
     */
    data class RewardsRedemption(
        val id: String,
        val title: String,
        val formattedDate: String?,
        val totalCost: Int,
        val discountCodes: List<String>,
        val downloadIsLoading: Boolean?
    )
}
