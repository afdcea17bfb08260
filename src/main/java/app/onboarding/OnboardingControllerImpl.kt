/*
 * Keeps onboarding and profile-completion flags as plain fields and derives the new-user answer
 * from the fetched user profile. isNewUser fetches the profile and reduces it to a Boolean, which
 * is also handed to setProfileComplete through peekSuccess. The other methods only read or write
 * the two flags.
 */
package app.onboarding

import app.profile.UserProfileApi
import app.result.map
import app.result.peekSuccess

class OnboardingControllerImpl(
    private val userProfileApi: UserProfileApi
) : OnboardingController {

    /**
     * Both flags start false and live only in this instance, so a new controller starts with both
     * unset.
     */
    private var onboardingComplete = false
    private var profileComplete = false

    /**
     * The Boolean is whether the profile's favouriteTeam is empty.
     */
    override suspend fun isNewUser() = userProfileApi.getUserProfile()
        .map { it.favouriteTeam.isEmpty() }
        .peekSuccess { setProfileComplete(it) }

    override fun completeOnboarding() = setOnboardingComplete(true)

    override fun isOnboardingComplete() = onboardingComplete

    /**
     * Inverts the argument, so setProfileIncomplete(true) makes isProfileComplete() return false.
     */
    override fun setProfileIncomplete(incomplete: Boolean) = setProfileComplete(!incomplete)

    override fun isProfileComplete() = profileComplete

    fun setOnboardingComplete(complete: Boolean) {
        onboardingComplete = complete
    }

    fun setProfileComplete(complete: Boolean) {
        profileComplete = complete
    }
}
