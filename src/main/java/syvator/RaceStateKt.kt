/*
 * Classifies boat states. NOT_PRESENT counts as finished, so an absent boat is never treated as
 * unfinished, and it is the only state that is not present.
 */
package syvator

import ui.RaceBoatState

val RaceBoatState.isFinished get() = when (this) {
    RaceBoatState.NOT_PRESENT -> true
    RaceBoatState.FINISHED -> true
    RaceBoatState.IDLE -> false
    RaceBoatState.RACING -> false
}

val RaceBoatState.isPresent get() = when (this) {
    RaceBoatState.NOT_PRESENT -> false
    RaceBoatState.FINISHED -> true
    RaceBoatState.IDLE -> true
    RaceBoatState.RACING -> true
}
