/*
 * Ranks teams by one race data key at a given time: findLeader returns the single best team and
 * sortTeams orders them all. A team's value comes from its boat status and is null when the key is
 * unavailable for that status. When the key's unit conversion factor exists, the value is scaled
 * by it. RANK keys read an integer value without the time or unit scaling. Ties fall back to team
 * abbreviation order.
 */
package app.result

import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatus
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import com.draravel.secondscreen.engine.racedatapi.model.integerValueForKey
import com.draravel.secondscreen.engine.racedatapi.model.isKeyAvailable
import com.draravel.secondscreen.engine.racedatapi.model.unitsConversionFactor
import com.draravel.secondscreen.engine.racedatapi.model.valueForKey
import java.util.Date

fun RaceData.findLeader(
    teams: List<Team>,
    key: DataKey,
    time: Date,
    ascending: Boolean
): Team? = teams
    .mapNotNull { team ->
        val boat = findBoatStatus(team.abbreviation)
        // A team with no boat status is checked as BoatStatus.NONE.
        val status = boat?.boatStatus ?: BoatStatus.NONE
        val value = when {
            !key.isKeyAvailable(status) -> null
            else -> {
                val recordedValue = key.valueForKey(boat, raceStatus, time)
                val unitFactor = key.getDataType()?.units?.unitsConversionFactor()
                if (recordedValue != null && unitFactor != null) recordedValue * unitFactor else recordedValue
            }
        }
        // Teams with no value are dropped, so the leader is null for an empty list or when no team
        // has a value.
        value?.let { team to it }
    }
    // Equal values fall back to the team abbreviation
    .minWithOrNull { a, b ->
        val direction = a.first.abbreviation.compareTo(b.first.abbreviation)
        when {
            a.second == b.second -> direction
            // minWithOrNull yields the lowest value when ascending and the highest otherwise. For
            // example, ascending with a=3 and b=5: 5 > 3 equals true, giving -1, so a wins.
            b.second > a.second == ascending -> -1
            else -> 1
        }
    }
    ?.let { (team, _) -> team }

fun RaceData.sortTeams(
    teams: List<Team>,
    key: DataKey,
    time: Date,
    ascending: Boolean
): List<Team> = if (key == DataKey.RANK)
    sortByRank(this, teams, key, time, ascending)
else
    sortByValue(this, teams, key, time, ascending)

private fun sortByValue(
    raceData: RaceData,
    teams: List<Team>,
    key: DataKey,
    time: Date,
    ascending: Boolean
): List<Team> = teams.sortedWith { a, b ->
    var direction = a.abbreviation.compareTo(b.abbreviation)

    val aBoat = raceData.findBoatStatus(a.abbreviation)
    val aStatus = aBoat?.boatStatus ?: BoatStatus.NONE
    val aValue = when {
        !key.isKeyAvailable(aStatus) -> null
        else -> {
            val value = key.valueForKey(aBoat, raceData.raceStatus, time)
            val units = key.getDataType()?.units?.unitsConversionFactor()
            when {
                value == null || units == null -> value
                else -> value * units
            }
        }
    }

    val bBoat = raceData.findBoatStatus(b.abbreviation)
    val bStatus = bBoat?.boatStatus ?: BoatStatus.NONE
    val bValue = when {
        !key.isKeyAvailable(bStatus) -> null
        else -> {
            val value = key.valueForKey(bBoat, raceData.raceStatus, time)
            val units = key.getDataType()?.units?.unitsConversionFactor()
            when {
                value == null || units == null -> value
                else -> value * units
            }
        }
    }

    // Teams without a value go last; without any boat status, after those that have one
    when {
        // When both values are null, a team with a boat status sorts ahead of one without. If both
        // or neither have a status, abbreviation order stays.
        aValue == null && bValue == null -> if (aBoat != null || bBoat != null) {
            if (aBoat == null) direction = 1 else if (bBoat == null) direction = -1
        }
        // Only a lacks a value, so it goes after b.
        aValue == null -> direction = 1
        // With ascending, a=2 and b=7: 7 > 2 equals true, giving -1, so a comes first. Equal
        // values keep abbreviation order.
        bValue != null -> if (aValue != bValue) direction = when {
            bValue > aValue == ascending -> -1
            else -> 1
        }
        else -> direction = -1
    }
    direction
}

private fun sortByRank(
    raceData: RaceData,
    teams: List<Team>,
    key: DataKey,
    time: Date,
    ascending: Boolean
): List<Team> = teams.sortedWith { a, b ->
    var direction = a.abbreviation.compareTo(b.abbreviation)

    val aBoat = raceData.findBoatStatus(a.abbreviation)
    val aStatus = aBoat?.boatStatus ?: BoatStatus.NONE
    // Unlike sortByValue, no time is passed and no unit factor applied.
    val value = when {
        !key.isKeyAvailable(aStatus) -> null
        else -> key.integerValueForKey(aBoat, raceData.raceStatus)
    }

    val bBoat = raceData.findBoatStatus(b.abbreviation)
    val bStatus = bBoat?.boatStatus ?: BoatStatus.NONE
    val bValue = when {
        !key.isKeyAvailable(bStatus) -> null
        else -> key.integerValueForKey(bBoat, raceData.raceStatus)
    }

    when {
        // Null values are ordered the same way as in sortByValue.
        value == null && bValue == null -> if (aBoat != null || bBoat != null) {
            if (aBoat == null) direction = 1 else if (bBoat == null) direction = -1
        }
        value == null -> direction = 1
        bValue != null -> if (value != bValue) direction = when {
            bValue > value == ascending -> -1
            else -> 1
        }
        else -> direction = -1
    }
    direction
}
