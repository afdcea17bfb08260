/*
 * Describes one kind of race measurement delivered from Contentful: display names, decimal places,
 * descriptions, an optional video id, a list of unit options and the data key that identifies the
 * measurement. Instances come from the primary constructor, which the Moshi adapter uses, or from
 * the secondary constructor, which reads a Contentful CDA entry. That constructor turns the unit
 * and key strings into enum constants by matching each constant's Json annotation name. Both paths
 * therefore rely on the same wire strings declared in the nested Units and DataKey enums.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.contentful.java.cda.CDAEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.lang.reflect.Field
import org.koin.core.component.KoinComponent

@JsonClass(generateAdapter = true)
class RaceDataType
(
        contentfulId: String,
        contentfulType: String,
        val name: String,
        val shortName: String,
        val numberOfDecimalPlaces: Int,
        val unitOptions: List<Units>?,
        val description: String,
        val shortDescription: String,
        val descriptionVideoYouTubeId: String?,
        val dataKey: DataKey
) : ContentfulApiEntry(contentfulId, contentfulType) {

    // First known unit option, or NONE when there is none.
    val units: Units
        get() = unitOptions?.firstOrNull { it != Units.UNKNOWN } ?: Units.NONE

    // Reflection scans each enum's public fields, one per constant, and picks the field whose Json
    // name equals the Contentful string; fields without that annotation never match. A string with
    // no match becomes UNKNOWN instead of failing, so ["knots", "furlongs"] gives [KNOTS,
    // UNKNOWN], for which units returns KNOTS. A missing unitOptions field stays null.
    constructor(cdaEntry: CDAEntry)
            : this(
        contentfulId = cdaEntry.id(),
        contentfulType = cdaEntry.contentType().name(),
        name = cdaEntry.getField("name"),
        shortName = cdaEntry.getField("shortName"),
        numberOfDecimalPlaces = cdaEntry.getInt("numberOfDecimalPlaces"),
        unitOptions = cdaEntry.getField<List<String>?>("unitOptions")?.map { unitName ->
            Units::class.java.fields.firstOrNull { field: Field ->
                field.getAnnotation(Json::class.java)?.name == unitName
            }?.let { field ->
                Units.valueOf(field.name)
            } ?: Units.UNKNOWN
        },
        description = cdaEntry.getField("description"),
        shortDescription = cdaEntry.getField("shortDescription"),
        descriptionVideoYouTubeId = cdaEntry.getField("descriptionVideoYouTubeId"),
        dataKey = cdaEntry.getField<String>("dataKey").let { dataKey: String ->
            DataKey::class.java.fields.firstOrNull { field: Field ->
                field.getAnnotation(Json::class.java)?.name == dataKey
            }?.let { field ->
                DataKey.valueOf(field.name)
            } ?: DataKey.UNKNOWN
        }
    )

    // The Json names are the wire strings used both by Moshi and by the CDA-entry constructor.
    // UNKNOWN is the value that constructor falls back to for an unmatched string, and it is the
    // value the units property skips.
    enum class Units : KoinComponent {
        @Json(name = "knots")
        KNOTS,
        @Json(name = "metersPerSecond")
        METERS_PER_SECOND,
        @Json(name = "kilometersPerHour")
        KILOMETERS_PER_HOUR,
        @Json(name = "percent")
        PERCENT,
        @Json(name = "degrees")
        DEGREES,
        @Json(name = "degreesPortStarboard")
        DEGREES_PORT_STARBOARD,
        @Json(name = "degreesAnticlockwise")
        DEGREES_ANTI_CLOCKWISE,
        @Json(name = "meters")
        METERS,
        @Json(name = "seconds")
        SECONDS,
        @Json(name = "none")
        NONE,
        @Json(name = "delta")
        DELTA,
        @Json(name = "timeDelta")
        TIME_DELTA,
        @Json(name = "unknown")
        UNKNOWN;

        // Gives the unit used for a difference between two values of this unit. SECONDS maps to
        // TIME_DELTA, and every other constant, including those reaching the else branch, maps to
        // DELTA.
        val diff: Units
            get() = when (this) {
                DELTA -> DELTA
                METERS_PER_SECOND -> DELTA
                DEGREES -> DELTA
                DEGREES_PORT_STARBOARD -> DELTA
                SECONDS -> TIME_DELTA
                METERS -> DELTA
                KILOMETERS_PER_HOUR -> DELTA
                NONE -> DELTA
                KNOTS -> DELTA
                else -> DELTA
            }

        companion object
    }

    // Implements KoinComponent so that the getDataType extension can call Koin's get on a
    // constant. UNKNOWN is the constructor's fallback, and the list lookups never match it.
    enum class DataKey : KoinComponent {
        @Json(name = "vmg")
        VMG,
        @Json(name = "roll")
        ROLL,
        @Json(name = "timeToStart")
        TIME_TO_START,
        @Json(name = "estimatedTimeToMark")
        ESTIMATED_TIME_TO_MARK,
        @Json(name = "estimatedTimeToFinish")
        ESTIMATED_TIME_TO_FINISH,
        @Json(name = "estimatedRaceTime")
        ESTIMATED_RACE_TIME,
        @Json(name = "windSpeed")
        WIND_SPEED,
        @Json(name = "boatSpeed")
        BOAT_SPEED,
        @Json(name = "windDirection")
        WIND_DIRECTION,
        @Json(name = "heading")
        HEADING,
        @Json(name = "leg")
        LEG,
        @Json(name = "totalLegCount")
        TOTAL_LEG_COUNT,
        @Json(name = "penaltyCount")
        PENALTY_COUNT,
        @Json(name = "rudderAngle")
        RUDDER_ANGLE,
        @Json(name = "pitch")
        PITCH,
        @Json(name = "rideHeight")
        RIDE_HEIGHT,
        @Json(name = "rideTime")
        RIDE_TIME,
        @Json(name = "directionFromWind")
        DIRECTION_FROM_WIND,
        @Json(name = "ledColor")
        LED_COLOR,
        @Json(name = "distanceToLeader")
        DISTANCE_TO_LEADER,
        @Json(name = "rank")
        RANK,
        @Json(name = "unknown")
        UNKNOWN;

        companion object
    }
}
