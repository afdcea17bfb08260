/*
 * Groups a season's race events under a name and season number.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

data class RaceSeason(
    val name: String,
    val season: Int,
    val raceEvents: List<RaceEvent>
)
