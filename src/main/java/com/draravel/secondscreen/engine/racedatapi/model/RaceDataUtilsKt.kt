/*
 * Maps each RaceDataType.DataKey to race data: whether the key applies to a boat's status, and its
 * Int, LED color set or Double value from boat and race status. valueForKey is the general
 * accessor. It hands integer keys to integerValueForKey and derives times through
 * secondsUntilTime. Also holds m/s conversion factors for speed units and rules for choosing the
 * current race from a list.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import app.racedata3.YachtLEDColorSet
import app.result.secondsBetween
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey.*
import java.util.Date

/**
 * Returns whether the value for this key applies to a boat with the given status
 * @param boatStatus
 * @return true if the key should be shown for that boat status
 */
fun RaceDataType.DataKey.isKeyAvailable(boatStatus: BoatStatus): Boolean {
    // The when has no else branch, so every key must be listed here, and a new key will not
    // compile until it gets a rule.
    return when (this) {
        // Unlike the other racing-only keys, this one also stays available once the boat has
        // finished.
        RaceDataType.DataKey.ESTIMATED_RACE_TIME ->
            boatStatus.isRacing() || boatStatus == BoatStatus.FINISHED
        RaceDataType.DataKey.VMG,
        RaceDataType.DataKey.ESTIMATED_TIME_TO_MARK,
        RaceDataType.DataKey.ESTIMATED_TIME_TO_FINISH,
        RaceDataType.DataKey.LEG,
        RaceDataType.DataKey.PENALTY_COUNT,
        RaceDataType.DataKey.RIDE_TIME,
        RaceDataType.DataKey.DISTANCE_TO_LEADER ->
            boatStatus.isRacing()
        RaceDataType.DataKey.TIME_TO_START ->
            boatStatus == BoatStatus.PRESTART
        RaceDataType.DataKey.HEADING,
        RaceDataType.DataKey.BOAT_SPEED,
        RaceDataType.DataKey.DIRECTION_FROM_WIND,
        RaceDataType.DataKey.LED_COLOR,
        RaceDataType.DataKey.PITCH,
        RaceDataType.DataKey.RIDE_HEIGHT,
        RaceDataType.DataKey.RUDDER_ANGLE,
        RaceDataType.DataKey.TOTAL_LEG_COUNT,
        RaceDataType.DataKey.RANK,
        RaceDataType.DataKey.ROLL,
        RaceDataType.DataKey.WIND_DIRECTION,
        RaceDataType.DataKey.WIND_SPEED,
        RaceDataType.DataKey.UNKNOWN ->
            true
    }
}

/**
 * Returns the integer value specified by this key from the given boat and race status
 * @param boatStatus
 * @param raceStatus
 * @return a value of type Int? matching the specified key
 */
fun RaceDataType.DataKey.integerValueForKey(boatStatus: BoatStatusState?, raceStatus: RaceStatusState?): Int? {
    // Only LEG, PENALTY_COUNT and RANK read from boat status, and only TOTAL_LEG_COUNT reads from
    // race status; every other key yields null.
    return when (this)  {
        RaceDataType.DataKey.LEG -> boatStatus?.leg
        RaceDataType.DataKey.PENALTY_COUNT -> boatStatus?.numPenalties
        RaceDataType.DataKey.TOTAL_LEG_COUNT -> raceStatus?.numberOfLegs
        RaceDataType.DataKey.RANK -> boatStatus?.rank
        RaceDataType.DataKey.UNKNOWN -> null
        RaceDataType.DataKey.ESTIMATED_RACE_TIME -> null
        RaceDataType.DataKey.VMG -> null
        RaceDataType.DataKey.ESTIMATED_TIME_TO_MARK -> null
        RaceDataType.DataKey.ESTIMATED_TIME_TO_FINISH -> null
        RaceDataType.DataKey.RIDE_TIME -> null
        RaceDataType.DataKey.DISTANCE_TO_LEADER -> null
        RaceDataType.DataKey.TIME_TO_START -> null
        RaceDataType.DataKey.HEADING -> null
        RaceDataType.DataKey.WIND_SPEED -> null
        RaceDataType.DataKey.BOAT_SPEED -> null
        RaceDataType.DataKey.WIND_DIRECTION -> null
        RaceDataType.DataKey.ROLL -> null
        RaceDataType.DataKey.RUDDER_ANGLE -> null
        RaceDataType.DataKey.RIDE_HEIGHT -> null
        RaceDataType.DataKey.PITCH -> null
        RaceDataType.DataKey.DIRECTION_FROM_WIND -> null
        RaceDataType.DataKey.LED_COLOR -> null
    }
}

/**
 * Returns the LED colors of the boat for the LED_COLOR key, null for any other key
 */
fun RaceDataType.DataKey.ledColorsForKey(boatStatus: BoatStatusState?): YachtLEDColorSet? {
    // LED_COLOR is the only key with a result, and it is null when there is no boat status.
    return when (this)  {
        RaceDataType.DataKey.LED_COLOR -> boatStatus?.ledColors
        RaceDataType.DataKey.UNKNOWN -> null
        RaceDataType.DataKey.ROLL -> null
        RaceDataType.DataKey.RANK -> null
        RaceDataType.DataKey.ESTIMATED_RACE_TIME -> null
        RaceDataType.DataKey.VMG -> null
        RaceDataType.DataKey.ESTIMATED_TIME_TO_MARK -> null
        RaceDataType.DataKey.ESTIMATED_TIME_TO_FINISH -> null
        RaceDataType.DataKey.LEG -> null
        RaceDataType.DataKey.PENALTY_COUNT -> null
        RaceDataType.DataKey.TOTAL_LEG_COUNT -> null
        RaceDataType.DataKey.RIDE_TIME -> null
        RaceDataType.DataKey.DISTANCE_TO_LEADER -> null
        RaceDataType.DataKey.TIME_TO_START -> null
        RaceDataType.DataKey.HEADING -> null
        RaceDataType.DataKey.WIND_SPEED -> null
        RaceDataType.DataKey.BOAT_SPEED -> null
        RaceDataType.DataKey.WIND_DIRECTION -> null
        RaceDataType.DataKey.RUDDER_ANGLE -> null
        RaceDataType.DataKey.RIDE_HEIGHT -> null
        RaceDataType.DataKey.PITCH -> null
        RaceDataType.DataKey.DIRECTION_FROM_WIND -> null
    }
}

/**
 * Returns the value specified by this key from the given boat and race status
 * @param boatStatus
 * @param raceStatus
 * @param time
 * @return a value of type Double? matching the specified key
 */
fun RaceDataType.DataKey.valueForKey(boatStatus: BoatStatusState?, raceStatus: RaceStatusState?, time: Date): Double? {
    return when (this) {
        // Measured from the estimated finish to the race start rather than to the given time. It
        // is null without a start time, or when secondsUntilTime rejects the finish estimate.
        RaceDataType.DataKey.ESTIMATED_RACE_TIME -> raceStatus?.raceStartTime?.let { secondsUntilTime(boatStatus?.estimatedTimeFinishMs, it) }
        // Both estimates are measured against the given time, so each is null once they fall
        // outside secondsUntilTime's limits.
        RaceDataType.DataKey.ESTIMATED_TIME_TO_MARK -> secondsUntilTime(boatStatus?.estimatedTimeNextMarkMs, time)
        RaceDataType.DataKey.ESTIMATED_TIME_TO_FINISH -> secondsUntilTime(boatStatus?.estimatedTimeFinishMs, time)
        RaceDataType.DataKey.DISTANCE_TO_LEADER -> boatStatus?.distanceToLeader
        RaceDataType.DataKey.HEADING -> boatStatus?.heading
        RaceDataType.DataKey.RUDDER_ANGLE -> boatStatus?.rudderAngle
        RaceDataType.DataKey.RIDE_HEIGHT -> boatStatus?.foilingHeight
        RaceDataType.DataKey.PITCH -> boatStatus?.pitch
        RaceDataType.DataKey.ROLL -> boatStatus?.roll
        RaceDataType.DataKey.VMG -> boatStatus?.velocityMadeGood
        RaceDataType.DataKey.RIDE_TIME -> boatStatus?.rideTime

        RaceDataType.DataKey.BOAT_SPEED -> boatStatus?.boatSpeed
        // A boat-reported true wind speed of exactly 0.0 counts as missing and falls back to the
        // race-wide wind speed.
        RaceDataType.DataKey.WIND_SPEED -> {
            val windSpeedFromBoatStatus = boatStatus?.trueWindSpeed
            if (windSpeedFromBoatStatus != null && windSpeedFromBoatStatus != 0.0) windSpeedFromBoatStatus else raceStatus?.windSpeed
        }
        // Same fallback as wind speed: a boat direction of 0.0 or null defers to the race status
        // wind direction.
        RaceDataType.DataKey.WIND_DIRECTION -> {
            val windSpeedFromBoatStatus = boatStatus?.trueWindDirection
            if (windSpeedFromBoatStatus != null && windSpeedFromBoatStatus != 0.0) windSpeedFromBoatStatus else raceStatus?.windDirection
        }
        // Kotlin's % keeps the sign of the left side, so the result lies in (-360, 360). For
        // example, heading 10 with wind 350 gives -340, not 20.
        RaceDataType.DataKey.DIRECTION_FROM_WIND -> {
            val headingInDegrees = boatStatus?.heading
            // Reuses the WIND_DIRECTION branch so the boat-then-race fallback also applies here.
            val windDirectionInDegrees = WIND_DIRECTION.valueForKey(boatStatus, raceStatus, time)
            if (headingInDegrees != null && windDirectionInDegrees != null)
                (headingInDegrees - windDirectionInDegrees) % 360
            else null
        }
        RaceDataType.DataKey.TIME_TO_START -> raceStatus?.raceStartTime?.let { it.secondsBetween(time) }
        // LEG, PENALTY_COUNT and TOTAL_LEG_COUNT reuse integerValueForKey and are widened to
        // Double.
        RaceDataType.DataKey.LEG -> integerValueForKey(boatStatus, raceStatus)?.toDouble()
        RaceDataType.DataKey.PENALTY_COUNT -> integerValueForKey(boatStatus, raceStatus)?.toDouble()
        RaceDataType.DataKey.UNKNOWN -> null
        RaceDataType.DataKey.LED_COLOR -> null
        // RANK gives null here, even though integerValueForKey returns a rank for it.
        RaceDataType.DataKey.RANK -> null
        RaceDataType.DataKey.TOTAL_LEG_COUNT -> integerValueForKey(boatStatus, raceStatus)?.toDouble()
    }
}

/**
 * Returns null for a null or non-positive timestamp and for any interval of 7200 seconds or more.
 * Any smaller interval, negative ones included, is returned; for example, 300 is kept and 7300
 * becomes null.
 */
private fun secondsUntilTime(rawTime: Long?, relativeToTime: Date): Double? {
    rawTime?.let { time ->
        if (time > 0) {
            // Date(Long) treats rawTime as milliseconds since the epoch.
            val dateUntil = Date(rawTime)
            val interval = dateUntil.secondsBetween(relativeToTime)
            if (interval < twoHoursInSeconds) return interval
        }
    }
    return null
}

private const val twoHoursInSeconds: Double = 7200.0

/**
 * Gives how many target units equal 1 m/s: 1.94384449 for knots and 3.6 for km/h. Every other unit
 * gets null.
 */
fun RaceDataType.Units.unitsConversionFactor(): Double? =
    when (this) {
        RaceDataType.Units.KNOTS -> RaceDataType.Units.knotsPerMetersPerSecond
        RaceDataType.Units.KILOMETERS_PER_HOUR -> RaceDataType.Units.kilometersPerHourPerMetersPerSecond
        else -> null
    }

val RaceDataType.Units.Companion.knotsPerMetersPerSecond: Double
    get() = 1.94384449

val RaceDataType.Units.Companion.kilometersPerHourPerMetersPerSecond: Double
    get() = 3.6

/**
 * A single race is returned as is. With several, the status earliest in RaceStatus.statusPriority
 * wins, and list order breaks ties.
 */
val List<RaceData>.currentRace: RaceData
    get() {

        if (size > 1) {
            // Pick the first race whose status comes earliest in the status priority order
            for (status in RaceStatus.statusPriority) {
                // Priority is the outer loop, so status rank beats list position, and list order
                // only breaks ties within one status.
                for (race in this) {
                    if (race.raceStatus?.status == status) {
                        return race
                    }
                }
            }
        }

        // Reached for a single race, or when no race's status appears in statusPriority. On an
        // empty list last() throws NoSuchElementException, which findCurrentRace guards against.
        return this.last()
    }

/**
 * [currentRace], or null for an empty list.
 */
fun List<RaceData>.findCurrentRace(): RaceData? = if (isEmpty()) null else currentRace
