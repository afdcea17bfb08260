/*
 * Defines the rewards contract: StateFlows for the reward list and a redeeming flag, and suspend
 * calls that load, fetch history or redeem, each returning a Result with a Throwable on failure.
 * It also has a synchronous single-reward lookup and a cache clear.
 */
package app.loyalty

import app.result.Result
import com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse
import kotlinx.coroutines.flow.StateFlow

interface RewardsRepository {

    fun observeRewards(): StateFlow<List<LoyaltyReward>?>

    suspend fun getRewards(forceRefresh: Boolean): Result<List<LoyaltyReward>, Throwable>

    suspend fun fetchRewardHistory(): Result<List<RewardHistoryResponse>, Throwable>

    suspend fun redeemReward(rewardId: String, showRewardSuccess: Boolean = true): Result<Int, Throwable>

    suspend fun loadRewards(forceRefresh: Boolean): Result<List<LoyaltyReward>, Throwable>

    fun getReward(id: String): Result<LoyaltyReward, Throwable>

    fun observeRedeeming(): StateFlow<Boolean>

    fun clearCachedRewards()
}
