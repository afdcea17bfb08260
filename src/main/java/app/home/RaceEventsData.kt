/*
 * Pairs a list of race events with a list of partners.
 */
package app.home

import com.draravel.secondscreen.engine.contentfulapi.model.Partner
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent

data class RaceEventsData(
    val events: List<RaceEvent>,
    val partners: List<Partner>
)
