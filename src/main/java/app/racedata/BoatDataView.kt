package app.racedata

import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import java.util.Date

/**
 * A view of race data that RaceDataNotifier keeps up to date.
 */
interface BoatDataView<T> {
    /** New race data for the race time [time]. */
    fun update(raceData: RaceData, time: Date)

    /** The data went away (the race was left or reset). */
    fun clear()
}
