/*
 * Decides what a team's boat view displays. A DataKeyResolver maps the current boat status, all
 * boat statuses, the race status and the time to a DataKey. TeamBoatDataView.update finds the
 * team's status, asks dataSource for the key and reports that key. It then computes the value and
 * passes it on with the animation flag from isAnimated. The Double and LED-colour variants supply
 * valueFor.
 */
package app.racedata

import app.racedata3.YachtLEDColorSet
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType.DataKey
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatusState
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import com.draravel.secondscreen.engine.racedatapi.model.RaceStatusState
import com.draravel.secondscreen.engine.racedatapi.model.isKeyAvailable
import com.draravel.secondscreen.engine.racedatapi.model.ledColorsForKey
import com.draravel.secondscreen.engine.racedatapi.model.valueForKey
import java.util.Date

/**
 * Picks the data key that a view shows, from the race data at a race time.
 */
interface DataKeyResolver {
    /**
     * Any of the three status arguments may be null, and implementations must still return a key.
     */
    fun resolveDataKey(
        currentBoatStatus: BoatStatusState?,
        boatStatuses: List<BoatStatusState>?,
        raceStatus: RaceStatusState?,
        time: Date
    ): DataKey

    /**
     * unknownResolver ignores every input and always answers DataKey.UNKNOWN.
     */
    object defaults {
        val unknownResolver: DataKeyResolver = object : DataKeyResolver {
            override fun resolveDataKey(
                currentBoatStatus: BoatStatusState?,
                boatStatuses: List<BoatStatusState>?,
                raceStatus: RaceStatusState?,
                time: Date
            ) = DataKey.UNKNOWN
        }
    }
}

/** Keys whose values tick with the clock jump to the new value; the others animate to it. */
fun DataKey.isAnimated(): Boolean = when (this) {
    // These five keys give false, so their values are set directly; every other key animates.
    DataKey.TIME_TO_START, DataKey.ESTIMATED_TIME_TO_MARK, DataKey.ESTIMATED_TIME_TO_FINISH,
    DataKey.ESTIMATED_RACE_TIME, DataKey.RIDE_TIME -> false
    else -> true
}

/**
 * A view showing one team's boat value, under the key that [dataSource] picks from each update.
 */
interface TeamBoatDataView<T> : BoatDataView<T> {
    /**
     * Read on each update, so swapping it changes the chosen key from the next update on.
     */
    var dataSource: DataKeyResolver
    /**
     * Passed to findBoatStatus on every update to pick out this team's boat.
     */
    var teamAbbr: String?

    fun setDataKey2(key: DataKey) {}

    /**
     * Receives null both on clear and when the chosen key is unavailable for the boat.
     */
    fun setValue2(value: T?, animated: Boolean)

    fun valueFor(key: DataKey, boatStatus: BoatStatusState?, raceStatus: RaceStatusState?, time: Date): T?

    override fun update(raceData: RaceData, time: Date) {
        val boatStatus = raceData.findBoatStatus(teamAbbr)
        val key = dataSource.resolveDataKey(boatStatus, raceData.boatStatuses, raceData.raceStatus, time)
        // The key is reported before the value. The default body does nothing.
        setDataKey2(key)
        val status = boatStatus?.boatStatus
        // The value is null only when a boat status is known and the key is unavailable for it. If
        // there is no boat status, valueFor is still asked.
        val value = if (status != null && !key.isKeyAvailable(status)) null
        else valueFor(key, boatStatus, raceData.raceStatus, time)
        // For example, RIDE_TIME gives animated = false.
        setValue2(value, key.isAnimated())
    }

    /**
     * Clearing sends null without animation.
     */
    override fun clear() = setValue2(null, false)
}

/**
 * Values come from valueForKey, using the boat status, the race status and the time.
 */
interface DoubleBoatDataView : TeamBoatDataView<Double> {
    override fun valueFor(key: DataKey, boatStatus: BoatStatusState?, raceStatus: RaceStatusState?, time: Date) =
        key.valueForKey(boatStatus, raceStatus, time)
}

/**
 * The colours depend only on the key and the boat status; the race status and the time are
 * ignored.
 */
interface ObjectBoatDataView : TeamBoatDataView<YachtLEDColorSet> {
    override fun valueFor(key: DataKey, boatStatus: BoatStatusState?, raceStatus: RaceStatusState?, time: Date) =
        key.ledColorsForKey(boatStatus)
}
