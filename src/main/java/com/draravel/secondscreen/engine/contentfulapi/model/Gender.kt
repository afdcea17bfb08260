/*
 * Profile gender choices, each mapped to the text resource shown on the edit-profile screen.
 */
package com.draravel.secondscreen.engine.contentfulapi.model

import com.draravel.secondscreen.R

enum class Gender {
    FEMALE,
    MALE,
    NONBINARY,
    OTHER,
    PREFERNOT,
    UNKNOWN;

    fun getReadableStringId(): Int {
        // This when has no else branch, so a new constant won't compile until it is mapped here.
        return when (this) {
            FEMALE -> R.string.screens_content_edit_profile_gender_female
            MALE -> R.string.screens_content_edit_profile_gender_male
            NONBINARY -> R.string.screens_content_edit_profile_gender_non_binary
            OTHER -> R.string.screens_content_edit_profile_gender_other
            PREFERNOT -> R.string.screens_content_edit_profile_gender_prefer_not
            UNKNOWN -> R.string.screens_content_edit_profile_gender_unknown
        }
    }
}
