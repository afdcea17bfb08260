/*
 * A paged list of activity responses. Equality, hash and string form all cover both activities and
 * paging, and paging is also passed to the PagingHolder base constructor.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActivitiesResponse(
    val activities: List<ActivityResponse>,
    override val paging: PagingData
) : PagingHolder(paging) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivitiesResponse) return false

        if (activities != other.activities) return false
        if (paging != other.paging) return false

        return true
    }

    /**
     * Combines the two field hashes with the usual 31 multiplier, so equal objects, as defined by
     * equals above, hash alike.
     */
    override fun hashCode(): Int =
        activities.hashCode() * 31 + paging.hashCode()

    override fun toString(): String =
        "ActivitiesResponse(activities=$activities, paging=$paging)"
}
