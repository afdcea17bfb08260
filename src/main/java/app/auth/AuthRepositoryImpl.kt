/*
 * Keeps the sign-in response in encrypted settings and a client token in memory, backed by AuthApi
 * calls. The signed-in flow follows the stored setting. The token flow changes only through
 * setClientToken. Sign-in and refresh write the new response. Logout clears it before the remote
 * call.
 */
package app.auth

import app.auth3.AuthApi
import app.prefs.PersistentSettings
import app.prefs.PersistentSettings.AuthTokensSetting
import app.result.Result
import app.result.map
import app.result.peekSuccess
import com.draravel.secondscreen.engine.authapi.SignInResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthRepositoryImpl(
    private val authApi: AuthApi,
    private val encryptedSettings: PersistentSettings,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AuthRepository {

    private val scope = CoroutineScope(dispatcher)
    /**
     * Emits true while a sign-in response is stored and false once it is cleared to null.
     */
    private val signedInFlow = encryptedSettings.observe(AuthTokensSetting).map { it != null }
    /**
     * Starts as null; getClientToken only returns a token and does not store it here.
     */
    private val tokenState = MutableStateFlow<String?>(null)

    /**
     * peekSuccess stores the response before it is mapped to Unit; a failure leaves the stored
     * tokens as they are.
     */
    override suspend fun signIn(email: String, password: String): Result<Unit, AuthApi.AuthError> =
        authApi.signIn(email, password).peekSuccess { signInResponse ->
            encryptedSettings.write(AuthTokensSetting, signInResponse)
        }.map { }


    override suspend fun getClientToken(): Result<String, Throwable> =
        authApi.fetchClientToken().map { it.accessToken }

    override fun logout() {
        // With no stored response, logout returns at once, so nothing is cleared and the API is
        // not called.
        val token = getSignInResponse()?.refreshToken ?: return
        encryptedSettings.write(AuthTokensSetting, null)
        // The stored tokens are already cleared, so the launched network logout's result is not
        // awaited or checked.
        scope.launch { authApi.logout(token) }
    }

    override suspend fun validateAccount(clientToken: String): Result<Boolean, Throwable> =
        (getClientTokenFlow().value?.let {
            authApi.validateAccount(it, clientToken)
        } ?: Result.Failure(Throwable()))

    override suspend fun refreshTokens(): Result<SignInResponse, Throwable> {
        // Stored tokens are replaced only when the refresh succeeds; without a stored refresh
        // token the result is an IllegalStateException failure.
        return getSignInResponse()?.refreshToken?.let { oldAuthToken ->
            authApi.refreshTokens(oldAuthToken).peekSuccess { newAuthTokens ->
                encryptedSettings.write(AuthTokensSetting, newAuthTokens)
            }
        } ?: Result.Failure(IllegalStateException("No refresh token available"))
    }

    /**
     * Returns the mutable flow itself, so callers typed against this class can write to it
     * directly.
     */
    override fun getClientTokenFlow(): MutableStateFlow<String?> = tokenState
    override fun isSignedInFlow(): Flow<Boolean> = signedInFlow
    override fun getSignInResponse(): SignInResponse? = encryptedSettings.read(AuthTokensSetting)
    override fun isSignedIn(): Boolean = getSignInResponse()?.let { true } ?: false
    override fun setClientToken(token: String?) = getClientTokenFlow().update { token }
}
