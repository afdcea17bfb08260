/*
 * Keeps the login screen's state in one MutableStateFlow and runs two asynchronous checks through
 * the auth repository. On creation it collects the client token flow, and each non-null token
 * starts an account validation whose outcome lands in validationState. login() signs in with the
 * typed email and password, asks the onboarding controller whether the user is new, and stores a
 * success flag or an error banner in loginRequest. The setters and clear methods only copy fields
 * into the state.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth3.AuthApi.AuthError
import app.config2.RemoteConfigSource
import app.onboarding.OnboardingController
import app.result.ApiResponse
import app.result.Result
import app.result.mapFailure
import app.result.runSequence
import app.result.successOrNull
import app.result.toApiResponse
import app.ui.composables.ErrorBanner
import com.draravel.secondscreen.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LoginViewModel(
    private val authRepository: AuthRepository,
    private val remoteConfigController: RemoteConfigSource,
    private val onboardingController: OnboardingController
) : ViewModel() {

    internal data class State(
        val emailText: String,
        val passwordText: String,
        val validationState: ApiResponse<Boolean, ErrorBanner>? = null,
        val loginRequest: ApiResponse<Boolean, ErrorBanner>? = null
    ) {
        /**
         * True when both fields are non-empty; no trimming is done, so a single space already
         * counts as valid.
         */
        val isValid: Boolean
            get() = emailText.isNotEmpty() && passwordText.isNotEmpty()
    }

    private val _state = MutableStateFlow(State(emailText = "", passwordText = ""))

    /**
     * Returns _state itself, so writes through state and through _state reach the same flow.
     */
    val state: MutableStateFlow<State>
        get() = _state

    init {
        // One collector only: a registration token can be validated once, so a second
        // validation of the same token would fail and overwrite the first result.
        checkForToken()
    }

    private fun checkForToken() {
        val scope = viewModelScope
        scope.launch {
            // collectLatest cancels the previous block when a new token arrives, but validateUser
            // returns right after launching its own coroutine, so a validation already started
            // keeps running. Null tokens are skipped here.
            authRepository.getClientTokenFlow().collectLatest { token ->
                if (token != null) {
                    validateUser()
                }
            }
        }
    }

    private fun validateUser() {
        _state.update {
            // Idle is set before the launch, so observers see the pending state until the response
            // replaces it.
            it.copy(validationState = ApiResponse.Idle)
        }

        viewModelScope.launch {

            // The token from the first step is passed to validateAccount in the second.
            val response = runSequence(
                { authRepository.getClientToken() },
                { clientToken -> authRepository.validateAccount(clientToken) }
            ).mapFailure {
                // Every failure becomes the same generic banner, with retry turned off.
                ErrorBanner(errorMessageId = R.string.screens_content_login_error_generic, allowRetry = false)
            }.toApiResponse()

            state.update { state -> state.copy(validationState = response) }

        }
    }

    fun getForgotPasswordPath(): String? = remoteConfigController.getRemoteConfig()?.forgotPasswordPath

    fun clearEmailError() {
        _state.update { it.copy(loginRequest = null) }
    }

    fun clearPasswordError() {
        _state.update { it.copy(validationState = null) }
    }

    fun setEmail(newEmail: String) {
        _state.update { it.copy(emailText = newEmail) }
    }

    fun login() {
        // With an empty field, nothing is sent and loginRequest stays as it was.
        if (!_state.value.isValid) {
            return
        }

        _state.update { it.copy(loginRequest = ApiResponse.Idle) }

        viewModelScope.launch {
            // The sign-in runs once, outside update, so a state change in the meantime does not repeat it.
            val errorCodeOrToken = authRepository.signIn(state.value.emailText, state.value.passwordText)

            val response = when (errorCodeOrToken) {
                is Result.Success -> {
                    val isNewUser = onboardingController.isNewUser()

                    // If the onboarding check does not succeed, the user is treated as not new,
                    // and the login still counts as a success.
                    ApiResponse.Success(isNewUser.toApiResponse().successOrNull() ?: false)
                }

                is Result.Failure -> {
                    errorCodeOrToken.errorObject.let { error ->
                        val messageId = when (error) {
                            is AuthError.Unknown -> R.string.screens_content_login_error_generic
                            AuthError.InvalidGrant -> R.string.screens_content_login_error_specific
                        }

                        // Only an Unknown error allows a retry; InvalidGrant shows the specific
                        // message without one.
                        ApiResponse.Failure(ErrorBanner(messageId, error is AuthError.Unknown))
                    }
                }
            }

            state.update { it.copy(loginRequest = response) }
        }
    }

    fun setPassword(newPassword: String) {
        _state.update { it.copy(passwordText = newPassword) }
    }

    fun logout() {
        // Any null token the flow emits after this is ignored by the collector in checkForToken.
        authRepository.setClientToken(token = null)
        _state.update { it.copy(validationState = null) }
    }
}
