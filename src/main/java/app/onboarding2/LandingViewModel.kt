/*
 * Exposes a LiveData flag that turns true once the auth repository emits a non-null client token,
 * and builds the registration URL from remote config. The token flow is collected in
 * viewModelScope from construction, so collection stops when the ViewModel is cleared.
 */
package app.onboarding2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.config2.RemoteConfigSource
import app.config2.ServiceLocator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LandingViewModel(
    private val localConfig: ServiceLocator,
    private val remoteConfigController: RemoteConfigSource,
    private val authRepository: AuthRepository,
) : ViewModel() {
    val proceedFlag = MutableLiveData<Boolean>()

    init {
        authRepository
            .getClientTokenFlow()
            .onEach { token ->
                if (token != null) {
                    // Null tokens are ignored, so this collector never sets the flag back to
                    // false; only resetProceedFlag does.
                    proceedFlag.postValue(true)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Returns null when remote config or registerPath is missing; otherwise concatenates with no
     * separator added, e.g. baseUrl "a/" plus path "register" gives "a/register".
     */
    fun getRegisterUrl() =
        remoteConfigController
            .getRemoteConfig()
            ?.registerPath
            ?.let { localConfig.strings.baseUrl + it }

    fun resetProceedFlag() {
        // Uses value rather than postValue, so it must be called on the main thread.
        proceedFlag.value = false
    }
}
