/*
 * Turns race ids passed to setRaceId into a stream of booleans from JalveTixService2.hasJalveTix.
 * A null id maps to false without calling the service.
 */
package app.race.viewmodel

import androidx.lifecycle.viewModelScope
import app.localevent.JalveTixService2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ExpandedRaceViewModelImpl(raceDataController: JalveTixService2) : ExpandedRaceViewModel() {

    /**
     * A StateFlow skips equal consecutive values, so setting the same id twice does not query the
     * service again.
     */
    private val raceId = MutableStateFlow<Int?>(null)

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and a late collector still gets the
     * latest answer. Collection starts at construction and ends with viewModelScope.
     */
    override val hasJalveTix =
        MutableSharedFlow<Boolean>(1, 0, BufferOverflow.DROP_OLDEST).apply {
            viewModelScope.launch(Dispatchers.Main) {
                raceId.collect {
                    if (it == null) emit(false)
                    else emit(raceDataController.hasJalveTix(it))
                }
            }
        }.asSharedFlow()

    override fun setRaceId(id: Int?) {
        viewModelScope.launch { raceId.emit(id) }
    }

}
