/*
 * Holds one activity as the controller caches it. dateStart and dateEnd are read there as epoch
 * seconds, and a null segment, minTierId or date skips that filter.
 */
package app.activity

import com.draravel.secondscreen.engine.loyaltyapi.ActivityTag
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltySegment

data class LoyaltyActivity(
    val id: String,
    val name: String,
    val title: String,
    val description: String,
    val points: Int,
    val imageUrl: String,
    val tags: List<ActivityTag>,
    val isComplete: Boolean,
    val isRecommended: Boolean,
    val url: String,
    val segment: LoyaltySegment?,
    val lockedByTier: Boolean,
    val dateStart: Int?,
    val dateEnd: Int?,
    val minTierId: Int?,
) {
    companion object
}
