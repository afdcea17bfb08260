package app.localevent

import app.tracking.Resettable
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import com.draravel.secondscreen.engine.racemapapi.model.JalveTix
import java.util.Date
import timesync.TimeSink

/**
 * Service that provides [JalveTix]s and reports [RaceData] updates to its listeners.
 */
interface JalveTixService2 : Resettable, TimeSink {
    /**
     * Registered through addRaceListener or addListener, and removed through removeListener.
     */
    interface RaceEventListener {
        /** Called with new [RaceData] and the race time it belongs to. */
        fun onRaceUpdate(raceData: RaceData, raceTime: Date)

        /**
         * Carries no data, unlike onRaceUpdate.
         */
        fun onDataChanged()
    }

    /**
     * A [RaceData] with its corresponding [Date].
     */
    class RaceSnapshot(val raceData: RaceData, val time: Date)

    /**
     * An enabled measure for the service (start stop).
     */
    fun setEnabled(enabled: Boolean)

    val isEnabled: Boolean

    /** The race data for the latest race time, once loaded. */
    val currentRaceData: RaceData?

    /** Get the [JalveTix] for a given race ID.
     *
     * @param raceId the id of the race to load the map for
     * @return the [JalveTix] for the specified race
     */
    suspend fun getJalveTix(raceId: Int): JalveTix?
    /**
     * Suspends like getJalveTix, so it must be called from a coroutine.
     */
    suspend fun hasJalveTix(raceId: Int): Boolean

    fun addRaceListener(listener: RaceEventListener)
    fun addListener(v: RaceEventListener)
    fun removeListener(v: RaceEventListener)
}
