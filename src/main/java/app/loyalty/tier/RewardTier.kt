/*
 * Reward tiers in ascending level order, so ordinal equals level minus one, e.g. ROOKIE 0 and 1,
 * CHAMPION 4 and 5.
 */
package app.loyalty.tier

import com.draravel.secondscreen.R

enum class RewardTier(val id: Int, val level: Int, val titleRes: Int) {
    ROOKIE(101, 1, R.string.reward_tier_rookie_title),
    PRO(100, 2, R.string.reward_tier_pro_title),
    SEASONED(99, 3, R.string.reward_tier_seasoned_title),
    EXPERT(98, 4, R.string.reward_tier_expert_title),
    CHAMPION(97, 5, R.string.reward_tier_champion_title)
}
