package ui

import com.draravel.secondscreen.engine.racedatapi.model.BoatStatusState
import java.util.Date

/**
 * Checks whether this boat is racing and its estimated finish time is after the specified time.
 *
 * @param time The time to check.
 */
fun BoatStatusState.isStartAfter(time: Date) =
    boatStatus?.isRacing() == true &&
    (estimatedTimeFinishMs?.takeIf { it > 0 }?.let { Date(it) }
        ?.compareTo(time) ?: 0) > 0
