/*
 * Holds a user's profile for Moshi; every field is non-null and required, and hasNearAccount
 * carries the ParseToBool annotation.
 */
package com.draravel.secondscreen.engine.profile

import com.draravel.secondscreen.engine.api.ParseToBool
import com.draravel.secondscreen.engine.contentfulapi.model.Gender
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfile(
    val firstName: String,
    val lastName: String,
    val gender: Gender,
    val dateOfBirth: String,
    val country: String,
    val emailAddress: String,
    val newsletterConsent: Boolean,
    val favouriteTeam: String,
    @ParseToBool val hasNearAccount: Boolean,
)
