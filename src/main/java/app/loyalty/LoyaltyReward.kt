/*
 * Holds one reward ready for display: server fields plus the showAsLocked, limitedAvailability and
 * insufficientPoints flags that toLoyaltyReward derives.
 */
package app.loyalty

import app.loyalty.tier.RewardTier
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltySegment

data class LoyaltyReward(
    val id: String,
    val title: String,
    val desc: String,
    val categoryId: Int?,
    val numPoints: Int,
    val imageUrl: String,
    val isEnabled: Boolean,
    val tier: RewardTier?,
    val showAsLocked: Boolean,
    val currentQuantity: Int?,
    val limitedAvailability: Boolean,
    val segment: LoyaltySegment?,
    val insufficientPoints: Boolean
)
