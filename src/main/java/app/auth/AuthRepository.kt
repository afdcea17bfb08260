/*
 * Declares the authentication contract: suspend sign-in failing with AuthApi.AuthError, flows for
 * signed-in state and the client token, synchronous reads of the stored sign-in response, and
 * suspend token refresh and account validation.
 */
package app.auth

import app.auth3.AuthApi
import app.result.Result
import com.draravel.secondscreen.engine.authapi.SignInResponse
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    suspend fun signIn(email: String, password: String): Result<Unit, AuthApi.AuthError>
    fun getClientTokenFlow(): Flow<String?>
    fun isSignedInFlow(): Flow<Boolean>
    fun getSignInResponse(): SignInResponse?
    fun isSignedIn(): Boolean
    fun logout()
    suspend fun getClientToken(): Result<String, Throwable>
    fun setClientToken(token: String?)
    suspend fun refreshTokens(): Result<SignInResponse, Throwable>
    suspend fun validateAccount(clientToken: String): Result<Boolean, Throwable>
}
