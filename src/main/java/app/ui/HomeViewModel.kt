/*
 * Decides at construction whether the home screen shows onboarding, and exposes the answer as
 * LiveData.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.OnboardingController
import app.result.peekSuccess
import kotlinx.coroutines.launch

class HomeViewModel(
    private val onboardingController: OnboardingController
) : ViewModel() {

    private val mutableOnboardingVisible = MutableLiveData<Boolean>()
    val onboardingVisible: LiveData<Boolean> = mutableOnboardingVisible

    init {
        checkForOnboarding()
    }

    private fun checkForOnboarding() {
        viewModelScope.launch {
            val isNewUserResult = onboardingController.isNewUser()
            // Only the peekSuccess block posts a value, so the LiveData stays unset unless
            // isNewUser succeeds; the value posted is isProfileComplete, not the new-user result.
            isNewUserResult.peekSuccess {
                mutableOnboardingVisible.postValue(onboardingController.isProfileComplete())
            }
        }
    }

    fun isOnboardingComplete() = onboardingController.isOnboardingComplete()
}
