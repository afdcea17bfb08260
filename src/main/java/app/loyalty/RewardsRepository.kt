package app.loyalty

import app.result.Result
import com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse
import kotlinx.coroutines.flow.j0_2
import kotlinx.coroutines.flow.v_2

/**
 * Every suspend call and getReward return failures in the Throwable side of a Result.
 */
interface RewardsRepository {

    fun observeRewards(): j0_2<List<LoyaltyReward>>

    suspend fun getRewards(forceRefresh: Boolean): Result<List<LoyaltyReward>, Throwable>

    suspend fun fetchRewardHistory(): Result<List<RewardHistoryResponse>, Throwable>

    /**
     * showRewardSuccess defaults to true when not given.
     */
    suspend fun redeemReward(rewardId: String, showRewardSuccess: Boolean = true): Result<Int, Throwable>

    suspend fun loadRewards(forceRefresh: Boolean): Result<List<LoyaltyReward>, Throwable>

    fun getReward(id: String): Result<LoyaltyReward, Throwable>

    fun observeRedeeming(): v_2<Boolean>

    fun clearCachedRewards()
}
