package app.home

import com.draravel.secondscreen.engine.contentfulapi.model.Partner

/**
 * The race list's sponsor row above each season: the partners' logos.
 */
class SponsorHeader(val partners: List<Partner>)
