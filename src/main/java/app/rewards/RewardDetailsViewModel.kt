/*
 * Loads one reward together with the user's points balance and exposes the outcome as a single
 * ApiResponse state flow that starts Idle. Construction triggers the first load. Each load resets
 * to Idle, runs both requests in parallel, then derives a tag colour and tag text from the
 * reward's flags. redeemReward writes its progress and result into the redeemState field of the
 * loaded SuccessState through updateSuccessData.
 */
package app.rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draravel.secondscreen.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.loyalty.LoyaltyReward
import app.loyalty.RewardsRepository
import app.profile.UserProfileController
import app.result.ApiResponse
import app.result.map
import app.result.peekSuccess
import app.result.runPairParallel
import app.result.toApiResponse
import app.result.updateSuccessData
import app.loyalty.tier.LoyaltyProfileController

class RewardDetailsViewModel(
    private val rewardsController: RewardsRepository,
    private val loyaltyProfileController: LoyaltyProfileController,
    private val userProfileController: UserProfileController,
    private val rewardId: String
) : ViewModel() {

    /**
     * getState returns this flow as mutable, so callers can write to it as well as observe it.
     */
    private val state = MutableStateFlow<ApiResponse<SuccessState, Throwable>>(
        value = ApiResponse.Idle
    )

    init {
        getPointsBalance()
    }

    /**
     * redeemState is null until redeemReward runs. It then holds Idle while the request is pending
     * and the redeem result afterwards.
     */
    data class SuccessState(
        val reward: LoyaltyReward,
        val userPoints: Int,
        val tagColourRes: Int?,
        val tagText: TagText?,
        val redeemState: ApiResponse<Int, Throwable>? = null
    )

    /**
     * A string resource with up to two format arguments. Arguments that are not used stay null.
     */
    data class TagText(
        val resId: Int,
        val firstParam: Int? = null,
        val secondParam: Int? = null
    )

    fun getState(): MutableStateFlow<ApiResponse<SuccessState, Throwable>> {
        return state
    }

    fun getPointsBalance() {
        viewModelScope.launch {
            // Resetting to Idle means a reload drops any earlier SuccessState, including its
            // redeemState.
            state.update { ApiResponse.Idle }
            // Loads the user's points and the reward side by side
            val balanceResult = runPairParallel(
                viewModelScope,
                { loyaltyProfileController.getPointsBalance() },
                { rewardsController.getReward(rewardId) }
            ).map { (userPoints, reward) ->
                var tagColourRes: Int? = null
                var tagText: TagText? = null

                when {
                    // Example: insufficientPoints alone gives errorRed and the insufficient-points
                    // text. limitedAvailability with currentQuantity 3 and enough points gives
                    // superchargeRed and the limited text with 3. No flag set leaves both values
                    // null.
                    reward.insufficientPoints || reward.limitedAvailability || reward.showAsLocked -> {
                        tagColourRes =
                            if (reward.insufficientPoints) R.color.errorRed else R.color.superchargeRed

                        // Locked with a tier takes precedence over limited availability. A locked
                        // reward without a tier, or limited availability with a null quantity,
                        // falls back to the insufficient-points text even when the user has enough
                        // points.
                        tagText = when {
                            reward.showAsLocked && reward.tier != null -> TagText(
                                resId = R.string.rewards_card_reward_locked_tag,
                                firstParam = reward.tier.level,
                                secondParam = reward.tier.titleRes
                            )

                            reward.limitedAvailability && reward.currentQuantity != null -> TagText(
                                resId = R.string.reward_details_limited_availability,
                                firstParam = reward.currentQuantity
                            )

                            else ->
                                TagText(resId = R.string.rewards_card_insufficient_points)
                        }
                    }
                    else -> Unit
                }

                SuccessState(reward, userPoints, tagColourRes, tagText)
            }.toApiResponse()

            state.update { balanceResult }
        }
    }

    /**
     * This rewardId parameter is used instead of the constructor's rewardId.
     */
    fun redeemReward(rewardId: String) {
        state.updateSuccessData {
            it.copy(redeemState = ApiResponse.Idle)
        }

        viewModelScope.launch {
            // The peekSuccess block calls setBusy(true) on the user profile controller before the
            // result is stored.
            val result = rewardsController.redeemReward(rewardId).peekSuccess {
                userProfileController.setBusy(true)
            }.toApiResponse()

            state.updateSuccessData {
                it.copy(redeemState = result)
            }
        }
    }
}
