/*
 * Decides, for a web-content screen, whether a navigated URL is handled natively. A match sets
 * controller flags. The decision depends on the onboarding mode fixed at construction.
 */
package minovel

import androidx.lifecycle.ViewModel
import app.config2.ServiceLocator
import app.onboarding.OnboardingController
import app.profile.UserProfileController

class MinoVelViewModel(
    private val localConfig: ServiceLocator,
    private val userProfileController: UserProfileController,
    private val onboardingController: OnboardingController,
    private val isOnboarding: Boolean
) : ViewModel() {

    fun isOnboardingCompleted(): Boolean {
        return onboardingController.isProfileComplete()
    }

    fun shouldInterceptUrl(url: String): Boolean {
        // The prefix is the base URL plus "/dock/near-confirmation/" while onboarding, and
        // "/dock/dashboard/" otherwise.
        val nearConfirmationCaasUrl = if (isOnboarding) {
            localConfig.strings.baseUrl + "/dock/near-confirmation/"
        } else {
            localConfig.strings.baseUrl + "/dock/dashboard/"
        }

        // This is a prefix match, so deeper paths and query strings match too. A match marks the
        // profile busy, and during onboarding also marks it incomplete.
        if (url.startsWith(nearConfirmationCaasUrl)) {
            userProfileController.setBusy(true)
            if (isOnboarding) {
                onboardingController.setProfileIncomplete(true)
            }
            return true
        }
        return false
    }

    fun markDockVisited() {
        userProfileController.setRefreshing(true)
    }

    companion object
}
