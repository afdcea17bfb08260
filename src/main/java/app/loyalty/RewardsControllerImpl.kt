package app.loyalty

import android.content.Context
import app.auth.AuthRepository
import app.loyalty.tier.LoyaltyApi
import app.loyalty.tier.RewardTier
import app.result.Result
import app.result.map
import app.result.peekSuccess
import app.result.doParallel
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltyProfileResponse
import com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.RewardResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implements RewardsRepository over LoyaltyApi and keeps two separate reward caches: one filled by
 * loadRewards and observed by callers, one filled by getRewards and read back by getReward.
 */
class RewardsControllerImpl(
    private val loyaltyApi: LoyaltyApi,
    private val context: Context,
    authRepository: AuthRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : RewardsRepository {

    /**
     * Holds the result of the last successful getRewards call; getReward looks rewards up only
     * here.
     */
    val rewardsState = MutableStateFlow<List<LoyaltyReward>?>(null)
    /**
     * Holds the result of loadRewards; observeRewards exposes this list.
     */
    private val userRewardsState = MutableStateFlow<List<LoyaltyReward>?>(null)
    /**
     * Set to true by a successful redeemReward call when asked to, and reset to false by
     * clearCachedRewards.
     */
    private val loadingState = MutableStateFlow(false)
    private val scope = CoroutineScope(dispatcher)

    init {
        authRepository
            .isSignedInFlow()
            .onEach {
                // On sign-out both reward lists go back to null, so the next loadRewards call
                // fetches again and getReward fails until getRewards runs; loadingState is left as
                // it is.
                if (!it) {
                    rewardsState.value = null
                    userRewardsState.value = null
                }
            }
            .launchIn(scope)
    }

    override fun observeRewards() = userRewardsState

    override suspend fun loadRewards(forceRefresh: Boolean): Result<List<LoyaltyReward>, Throwable> {
        val cachedState = userRewardsState.value
        // A cached list is returned without a network call unless forceRefresh is set; an empty
        // cached list still counts as cached.
        if (!forceRefresh && cachedState != null) {
            return Result.Success(cachedState)
        } else {
            // Profile and rewards are requested together, and the pair is destructured in map; the
            // cache is updated only on success.
            return doParallel(
                scope,
                { loyaltyApi.getLoyaltyProfile() },
                { loyaltyApi.getRewards() }
            ).map { (userProfile, rewards) ->
                val rewardTier = RewardTier.values().firstOrNull { context.resources.getString(it.titleRes) == userProfile.fanLevel }
                // Passing no history skips the per-user limit filter in buildRewardList.
                buildRewardList(
                    rewards = rewards,
                    rewardHistory = null, // no per-user limit check
                    userProfile = userProfile,
                    userRewardTier = rewardTier
                )
            }.peekSuccess { userRewardsState.value = it }
        }
    }

    /**
     * Fetches the profile, available rewards and history on every call, whatever forceRefresh is.
     */
    override suspend fun getRewards(forceRefresh: Boolean): Result<List<LoyaltyReward>, Throwable> {
        val rewardsAndHistory = doParallel(
            scope,
            { loyaltyApi.getLoyaltyProfile() },
            { loyaltyApi.getAvailableRewards() },
            { loyaltyApi.getRewardHistory() }
        )

        val rewards = rewardsAndHistory.map { (userProfile, rewards, rewardHistory) ->
            val rewardTier = RewardTier.values().firstOrNull { context.resources.getString(it.titleRes) == userProfile.fanLevel }
            buildRewardList(
                rewards = rewards,
                rewardHistory = rewardHistory,
                userProfile = userProfile,
                userRewardTier = rewardTier
            )
        }
        // Stores the list for later getReward lookups.
        return rewards.peekSuccess { rewardsState.value = it }
    }

    private fun buildRewardList(
        rewards: List<RewardResponse>,
        rewardHistory: List<RewardHistoryResponse>?,
        userProfile: LoyaltyProfileResponse,
        userRewardTier: RewardTier?
    ): List<LoyaltyReward> {
        // Keeps the first reward for each id, then the segment filter: a reward with no segment is
        // kept, otherwise one of the user's segments must share its subscriptionId, and null user
        // segments count as no match.
        return rewards
            .distinctBy { it.id }
            .filter { reward -> userProfile.segments?.any { it.subscriptionId == reward.segment?.subscriptionId } ?: false || reward.segment == null }
            .filter { reward ->
                val minTier = reward.minTierId?.let {
                    it.tierForValue()
                }
                // A reward is kept unless both tiers are known, its minimum tier level exceeds the
                // user's, and showAsLocked is not "1". For example, minimum level 3 against user
                // level 2 drops it, but with showAsLocked "1" it stays.
                userRewardTier == null || minTier == null || !(minTier.level > userRewardTier.level && reward.showAsLocked != "1")
            }
            .filter { reward ->
                // filter out of stock rewards
                (reward.currentQuantity == null || reward.currentQuantity > 0)
            }.filter { reward ->
                rewardHistory == null || reward.maxPerUser == null || rewardHistory.count { it.rewardId == reward.id } < reward.maxPerUser
            }
            .map { reward ->
                reward.toLoyaltyReward(
                    userPoints = userProfile.redeemablePoints,
                    userTier = userRewardTier
                )
            }
    }

    override suspend fun redeemReward(rewardId: String, showRewardSuccess: Boolean): Result<Int, Throwable> {
        return loyaltyApi.redeemReward(rewardId).peekSuccess {
            // The flag is raised only after a successful redemption, never on failure.
            if (showRewardSuccess) {
                loadingState.value = true
            }
        }
    }

    override fun observeRedeeming() = loadingState

    override suspend fun fetchRewardHistory(): Result<List<RewardHistoryResponse>, Throwable> {
        return loyaltyApi.getRewardHistory()
    }

    override fun getReward(id: String): Result<LoyaltyReward, Throwable> {
        // Needs a prior successful getRewards; lists from loadRewards are not searched.
        val rewards = rewardsState.value
            ?: return Result.Failure(IllegalStateException("No rewards fetched"))
        val reward = rewards.firstOrNull { it.id == id }
            ?: return Result.Failure(IllegalStateException("Reward not found"))
        return Result.Success(reward)
    }

    override fun clearCachedRewards() {
        // Only the redeeming flag is reset; neither reward list is cleared.
        loadingState.value = false
    }
}
