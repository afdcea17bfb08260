/*
 * Shares one race result between observers: the event and race it belongs to (either may be null),
 * each team's possibly null score in list order, and the data key the scores use.
 */
package syvator

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.engine.contentfulapi.model.Race
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.Team

class RaceResultsViewModel : ViewModel() {
    class TeamScore(
        val team: Team,
        val score: Double?
    )

    class RaceResult(
        val raceEvent: RaceEvent?,
        val race: Race?,
        val results: List<TeamScore>,
        val dataKey: RaceDataType.DataKey
    )

    val results = MutableLiveData<RaceResult>()

}
