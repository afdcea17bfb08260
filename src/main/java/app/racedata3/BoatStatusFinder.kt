/*
 * List lookups returning the first boat status with a matching id or country code, or null when
 * none matches.
 */
package app.racedata3

import com.draravel.secondscreen.engine.racedatapi.model.BoatStatusState

internal fun List<BoatStatusState>.findByBoatId(boatId: Int): BoatStatusState? {
    return find { it.boatId == boatId }
}

internal fun List<BoatStatusState>.findByCountryCode(countryCode: String): BoatStatusState? {
    return find { it.countryCode == countryCode }
}
