package ui

import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType

/**
 * Listener for data updates.
 */
interface RaceDataListener {

    /**
     * Call when a value is bound.
     *
     * @param key The [RaceDataType.DataKey].
     * @param value The value of data.
     */
    fun onDataUpdated(key: RaceDataType.DataKey, value: String?)
}
