package com.draravel.secondscreen.engine.racedatapi.model

import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.teamWithAbbreviation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.racedata3.findByBoatId
import app.racedata3.findByCountryCode
import app.teams.TeamsProvider

/**
 * The race status together with the status of each boat.
 */
@JsonClass(generateAdapter = true)
public data class RaceData(
  @field:Json(name = "raceStatus") public val raceStatus: RaceStatusState?,
  @field:Json(name = "boatStatuses") public val boatStatuses: List<BoatStatusState>?,
) : KoinComponent {

  /**
   * Looks up the [BoatStatusState] for a team abbreviation: a boat id override of the current race
   * day first, then the country code, then the team's data boat id. Returns null if none is found.
   */
  public fun findBoatStatus(teamAbbr: String?): BoatStatusState? {
    // A null abbreviation never matches any boat.
    if (teamAbbr == null) return null
    val engine = get<Engine>()
    val controller = engine.getCurrentController()
    val source = controller?.raceDay
    // The override applies only when a race day exists and its override map holds this
    // abbreviation.
    val boatOverride: Int? =
      if (source == null || source.boatIdOverrides == null) null
      else source.boatIdOverrides?.get(teamAbbr)

    // An override is final. If that boat id has no status, the result is null and the country code
    // is not tried.
    if (boatOverride != null) {
      return boatStatuses?.findByBoatId(boatOverride)
    }

    (boatStatuses?.findByCountryCode(teamAbbr))?.also {
      return it
    }
    val teams = get<TeamsProvider>().teams
    // Returns null when there are no teams, no matching team, or no dataBoatId.
    val boatId = teams?.teamWithAbbreviation(teamAbbr)?.dataBoatId ?: return null
    return boatStatuses?.findByBoatId(boatId)
  }
}
