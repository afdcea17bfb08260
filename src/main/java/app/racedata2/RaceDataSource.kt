/*
 * Fetches race data for a timestamp through a callback; the base URL may be null.
 */
package app.racedata2

import app.auth2.Cancellable
import app.auth2.Result
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import java.util.Date

interface RaceDataSource {
  fun setBaseUrl(baseUrl: String?)
  fun fetchRaceData(
    timeStamp: Date,
    completion: (Result<List<RaceData>>) -> Unit,
  ): Cancellable
}
