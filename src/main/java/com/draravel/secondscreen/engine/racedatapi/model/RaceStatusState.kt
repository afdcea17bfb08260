package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@Suppress("DEPRECATION")
@JsonClass(generateAdapter = true)
data class RaceStatusState(

    @Json(name = "raceStartTime")
    val raceStartTime: Date?,

    @Json(name = "raceId")
    val raceId: Int?,

    @Json(name = "windDirection")
    val windDirection: Double?,

    @Json(name = "windSpeed")
    val windSpeed: Double?,

    @Json(name = "seaLevel")
    val seaLevel: Double?,

    @Json(name = "numberOfBoats")
    val numberOfBoats: Int?,

    /**
     * @see RaceType
     * Type of race as per enum RaceType
     */
    @Json(name = "raceType")
    val raceType: RaceType?,

    /**
     * @see RaceStatus
     * Current status of race based as per enumerator RaceStatus
     */
    @Json(name = "status")
    val status: RaceStatus?,

    @Json(name = "numberOfLegs")
    val numberOfLegs: Int?

)
