/*
 * Loads race data types from the remote config API and caches both the request task and its
 * result. loadRaceDataTypes builds a tracked RequestTask whose completion stores any non-null
 * value in raceDataTypes.
 */
package app.localevent

import app.contentful.RemoteConfigRepository
import app.request.RequestTask
import app.request.create
import app.tracking.RequestTracker
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType

class RaceDataTypeRepositoryImpl(
        private val contentfulApiManager: RemoteConfigRepository
) : RequestTracker(), RaceDataTypeRepository {

    override var raceDataTypes: List<RaceDataType>? = null
    private var raceDataTypesState: RequestTask<Void?, List<RaceDataType>>? = null

    override fun loadRaceDataTypes(): RequestTask<Void?, List<RaceDataType>> {
        // Every later call returns this same task, whether it is pending, finished or failed, so
        // callers share a single request.
        raceDataTypesState?.let { return it }
        val request = RequestTask.create<Void?, List<RaceDataType>>(
                requestCreation = { _, completion -> contentfulApiManager.getApi().fetchRaceDataTypes(completion) },
                completion = { _, value, _ ->
                    if (value != null) {
                        // A null value leaves the earlier list untouched.
                        raceDataTypes = value
                    }
                }
        )
        track(request)
        raceDataTypesState = request
        return request
    }
}
