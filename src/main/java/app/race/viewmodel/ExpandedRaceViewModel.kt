/*
 * Abstract contract: callers pass a race id, or null, to setRaceId and observe the JalveTix answer
 * as a Boolean Flow.
 */
package app.race.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

abstract class ExpandedRaceViewModel : ViewModel() {

    abstract val hasJalveTix: Flow<Boolean>

    abstract fun setRaceId(raceId: Int?)

}
