package app.ui.util

import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay

/**
 * Available when no config is set, for VIPs when VIPs are allowed, or when all users are allowed.
 */
fun List<RaceDay.RaceDayBroadcastConfig>?.isBroadcastAvailable(isVip: Boolean): Boolean =
    isNullOrEmpty() || (isVip && containsVip()) || containsAllUsers()

/**
 * orEmpty lets a null list be checked without throwing. A null list already counts as available in
 * isBroadcastAvailable.
 */
private fun List<RaceDay.RaceDayBroadcastConfig>?.containsVip() =
    orEmpty().contains(RaceDay.RaceDayBroadcastConfig.InsightsMobileVip)

private fun List<RaceDay.RaceDayBroadcastConfig>?.containsAllUsers() =
    orEmpty().contains(RaceDay.RaceDayBroadcastConfig.InsightsMobileAllUsers)
