package app.auth3

import app.result.Result
import com.draravel.secondscreen.engine.authapi.SignInResponse

/**
 * The auth server's token endpoint (OAuth2 password, client-credentials and refresh grants),
 * logout and the validation of a registration link's token.
 */
interface AuthApi {
    suspend fun signIn(email: String, password: String): Result<SignInResponse, AuthError>
    suspend fun fetchClientToken(): Result<SignInResponse, Throwable>
    suspend fun refreshTokens(refreshToken: String): Result<SignInResponse, Throwable>
    suspend fun logout(refreshToken: String): Result<Unit, Throwable>

    /**
     * token is the registration link's token; clientToken authorises the call.
     */
    suspend fun validateAccount(token: String, clientToken: String): Result<Boolean, Throwable>

    /**
     * InvalidGrant is a wrong email or password; anything else is Unknown.
     */
    sealed class AuthError {
        object InvalidGrant : AuthError()
        data class Unknown(val cause: Throwable) : AuthError()
    }
}
