/*
 * Converts a RewardResponse into a LoyaltyReward, deriving lock, low-stock and affordability flags
 * from the user's points and tier.
 */
package app.loyalty

import app.loyalty.tier.RewardTier
import com.draravel.secondscreen.engine.loyaltyapi.RewardResponse

fun RewardResponse.toLoyaltyReward(userPoints: Int, userTier: RewardTier?): LoyaltyReward {
    val minTier = minTierId?.tierForValue()
    // Locks only when both tiers resolve, showAsLocked is "1" and the reward's level is higher:
    // level 3 over 2 locks, 2 over 2 does not.
    val shouldBeLocked = minTier != null && userTier != null && showAsLocked == "1" && minTier.level > userTier.level
    return LoyaltyReward(
        id,
        title,
        description,
        categoryId,
        numPoints,
        image,
        isEnabled == 1,
        minTier,
        shouldBeLocked,
        currentQuantity,
        currentQuantity?.let { it <= 5 } ?: false,
        segment,
        userPoints < numPoints
    )
}

fun Int.tierForValue() = RewardTier.values().firstOrNull { it.id == this }
