/*
 * Lists the reward categories, and pairs each one with an integer resource for its identifier and
 * a string resource for its display title.
 */
package app.rewards

import com.draravel.secondscreen.R

/**
 * Both fields hold Android resource IDs, not values. The category number must be read through
 * Resources.getInteger with idResource.
 */
enum class RewardCategory(
    val idResource: Int,
    val titleId: Int
) {
    MEMORABILIA(
        idResource = R.integer.reward_category_memorabilia,
        titleId = R.string.rewards_memorabilia_title
    ),
    DISCOUNT(
        idResource = R.integer.reward_category_discount,
        titleId = R.string.rewards_discount_title
    ),
    DOWNLOAD(
        idResource = R.integer.reward_category_download,
        titleId = R.string.rewards_download_title
    ),
    EXPERIENCES(
        idResource = R.integer.reward_category_experiences,
        titleId = R.string.rewards_experiences_title
    ),
    COLLECTIBLES(
        idResource = R.integer.reward_category_collectibles,
        titleId = R.string.rewards_collectibles_title
    ),
    PARTNER(
        idResource = R.integer.reward_category_partner,
        titleId = R.string.rewards_partner_title
    ),
    DONATION(
        idResource = R.integer.reward_category_donation,
        titleId = R.string.rewards_donation_title
    )
}
