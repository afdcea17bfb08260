/*
 * Maps loyalty API responses to LoyaltyActivity. Both mappers return null when redirectUrl is
 * null. Both also rewrite each "100/100" in the image URL to "300/300", so a URL containing that
 * size segment asks for the larger image.
 */
package app.activity

import com.draravel.secondscreen.engine.loyaltyapi.ActivityHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.ActivityResponse

/**
 * History entries are always complete and never recommended, and null tags become an empty list.
 */
fun ActivityHistoryResponse.fromHistory(): LoyaltyActivity? {
    return LoyaltyActivity(
    id = id,
    name = name,
    title = title,
    description = description,
    points = numPoints,
    imageUrl = image.replace("100/100", "300/300"),
    tags = tags.orEmpty(),
    isComplete = true,
    isRecommended = false,
    url = redirectUrl ?: return null,
    segment = segment,
    lockedByTier = lockedByTier,
    dateStart = dateStart,
    dateEnd = dateEnd,
    minTierId = minTierId
)
}

/**
 * An activity is recommended when any tag name lowercases to "recommended", so "Recommended"
 * matches; these activities are never complete.
 */
fun ActivityResponse.fromActivity(): LoyaltyActivity? {
    return LoyaltyActivity(
    id = id,
    name = name,
    title = title,
    description = description,
    points = numPoints,
    imageUrl = image.replace("100/100", "300/300"),
    tags = tags,
    isComplete = false,
    isRecommended = tags.any { it.name.lowercase() == "recommended" },
    url = redirectUrl ?: return null,
    segment = segment,
    lockedByTier = lockedByTier,
    dateStart = dateStart,
    dateEnd = dateEnd,
    minTierId = minTierId
)
}
