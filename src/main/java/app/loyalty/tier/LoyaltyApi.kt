/*
 * Suspending calls to the loyalty backend for profile, rewards, reward history, activities and
 * code redemption. Each call returns a Result holding either the parsed response or the Throwable
 * that stopped it, so callers branch on the Result rather than catching exceptions.
 */
package app.loyalty.tier

import app.activity.LoyaltyActivity
import app.result.Result
import com.draravel.secondscreen.engine.loyaltyapi.ActivityHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.ActivityResponse
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltyProfileResponse
import com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.RewardResponse

interface LoyaltyApi {

    /**
     * Takes only a reward id, so any user identity must be supplied by the implementation.
     */
    suspend fun redeemReward(rewardId: String): Result<Int, Throwable>

    suspend fun getRewards(): Result<List<RewardResponse>, Throwable>
    suspend fun getRewardHistory(): Result<List<RewardHistoryResponse>, Throwable>

    /**
     * Unlike redeemReward, the user id and experienceDeviceId are passed in by the caller.
     */
    suspend fun redeemCode2(userId: String, code: String, experienceDeviceId: String?): Result<Int, Throwable>

    suspend fun getLoyaltyProfile(): Result<LoyaltyProfileResponse, Throwable>
    suspend fun getActivities2(): Result<List<ActivityResponse>, Throwable>

    suspend fun getActivityHistory2(): Result<List<ActivityHistoryResponse>, Throwable>

    suspend fun getAvailableRewards(): Result<List<RewardResponse>, Throwable>

    /**
     * Success carries Unit, so only the Result's variant tells success from failure.
     */
    suspend fun submitActivity(activity: LoyaltyActivity): Result<Unit, Throwable>
}
