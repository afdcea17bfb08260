/*
 * Enumerates four states a boat can be in during a race.
 */
package ui

import org.koin.core.component.KoinComponent

enum class RaceBoatState : KoinComponent {
    NOT_PRESENT,
    IDLE,
    RACING,
    FINISHED
}
