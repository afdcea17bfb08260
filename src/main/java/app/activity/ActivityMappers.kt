package app.activity

import com.draravel.secondscreen.engine.loyaltyapi.ActivityHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.ActivityResponse

/**
 * History entries always map as completed and never recommended. An entry without a redirect URL
 * yields null. The "100/100" in the image path becomes "300/300".
 */
fun ActivityHistoryResponse.fromHistory(): LoyaltyActivity? = LoyaltyActivity(
    id = id,
    contentfulId = name,
    title = title,
    description = description,
    points = numPoints,
    imageUrl = image.replace("100/100", "300/300"),
    categories = tags.orEmpty(),
    isCompleted = true,
    isRecommended = false,
    redirectUrl = redirectUrl ?: return null,
    segment = segment,
    isActive = isActive,
    dateStart = dateStart,
    dateEnd = dateEnd,
    maxCompletions = maxCompletions
)

/**
 * Open activities start uncompleted. They count as recommended when a tag is named "recommended"
 * in any letter case. A missing redirect URL yields null.
 */
fun ActivityResponse.fromActivity(): LoyaltyActivity? = LoyaltyActivity(
    id = id,
    contentfulId = name,
    title = title,
    description = description,
    points = numPoints,
    imageUrl = image.replace("100/100", "300/300"),
    categories = tags,
    isCompleted = false,
    isRecommended = tags.any { it.name.lowercase() == "recommended" },
    redirectUrl = redirectUrl ?: return null,
    segment = segment,
    isActive = isActive,
    dateStart = dateStart,
    dateEnd = dateEnd,
    maxCompletions = maxCompletions
)
