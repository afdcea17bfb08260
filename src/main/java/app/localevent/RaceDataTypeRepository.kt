/*
 * Declares a Resettable repository for race data types, offering the current list, which may be
 * null, and a load call that returns a request task.
 */
package app.localevent

import app.request.RequestTask
import app.tracking.Resettable
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType

interface RaceDataTypeRepository : Resettable {

    val raceDataTypes: List<RaceDataType>?

    fun loadRaceDataTypes(): RequestTask<Void?, List<RaceDataType>>
}
