package ui

import com.draravel.secondscreen.engine.contentfulapi.model.Team
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatus
import com.draravel.secondscreen.engine.racedatapi.model.BoatStatusState
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import java.util.Date

/**
 * A racing boat counts as finished once isStartAfter(time) is false. Any other status that
 * is not FINISHED, including a null status, is IDLE.
 */
fun BoatStatusState.statusAt(time: Date): RaceBoatState {
    return if (boatStatus?.isRacing() == true) {
        when (isStartAfter(time)) {
            true -> RaceBoatState.RACING
            false -> RaceBoatState.FINISHED
        }
    } else if (boatStatus == BoatStatus.FINISHED) {
        RaceBoatState.FINISHED
    } else {
        RaceBoatState.IDLE
    }
}

// Teams without a boat status in the race data are reported as not present
fun RaceData.teamStatusAt(team: Team, time: Date) = findBoatStatus(team.abbreviation)?.statusAt(time)
        ?: RaceBoatState.NOT_PRESENT
