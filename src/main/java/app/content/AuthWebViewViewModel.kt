/*
 * Builds the URL for an authenticated web page and publishes it as a state flow. The flow starts
 * at Idle and is replaced by the result of a token refresh.
 */
package app.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth3.Encryptor
import app.result.ApiResponse
import app.result.map
import app.result.toApiResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthWebViewViewModel(
    private val authRepo: AuthRepository,
    private val encryptionHandler: Encryptor,
    baseUrl: String,
    pageName: String
) : ViewModel() {

    /**
     * Collectors see Idle until the launched coroutine finishes, and each later loadAuthUrl call
     * overwrites the value with its own result.
     */
    val authUrlFlow = MutableStateFlow<ApiResponse<String, Throwable>>(ApiResponse.Idle)

    init {
        // Loading starts on construction, so the first value arrives without any call from the
        // screen.
        loadAuthUrl(baseUrl, pageName)
    }

    fun loadAuthUrl(baseUrl: String, pageName: String) {
        viewModelScope.launch {
            // Refreshes the tokens and appends the encrypted access token to the page URL
            authUrlFlow.update {
                authRepo
                    .refreshTokens()
                    .map {
                        "$baseUrl&mobileToken=${encryptionHandler.encrypt(it.accessToken)}&pageName=$pageName"
                    }
                    .toApiResponse()
            }
        }
    }
}
