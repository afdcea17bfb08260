/*
 * Enumerates the four onboarding steps, giving each a background drawable and whether it can be
 * skipped; implementing KoinComponent lets extension functions on a step fetch dependencies
 * through Koin.
 */
package app.onboarding2

import androidx.annotation.DrawableRes
import com.draravel.secondscreen.R
import org.koin.core.component.KoinComponent

enum class OnboardingStep : KoinComponent {
    WELCOME,
    NO_SPOILER_MODE,
    RACE_LAYOUT,
    FAVORITE_TEAM,
    ;

    @get:DrawableRes
    val backgroundRes: Int
        get() =
            when (this) {
                WELCOME -> R.drawable.ic_onboarding_welcome_background
                NO_SPOILER_MODE -> R.drawable.ic_onboarding_spoilers_background
                RACE_LAYOUT -> R.drawable.ic_onboarding_layout_background
                FAVORITE_TEAM -> R.drawable.ic_onboarding_background_team_select
            }

    /**
     * Only FAVORITE_TEAM cannot be skipped.
     */
    val isSkippable: Boolean
        get() = when (this) {
            WELCOME, NO_SPOILER_MODE, RACE_LAYOUT -> true
            FAVORITE_TEAM -> false
        }

    companion object
}
