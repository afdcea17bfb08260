/*
 * Contract for onboarding: a suspending new-user check plus completion flags for onboarding and
 * the user profile.
 */
package app.onboarding

import app.result.Result

interface OnboardingController {
    suspend fun isNewUser(): Result<Boolean, Throwable>
    fun completeOnboarding()
    fun isOnboardingComplete(): Boolean
    fun setProfileIncomplete(incomplete: Boolean)
    fun isProfileComplete(): Boolean
}
