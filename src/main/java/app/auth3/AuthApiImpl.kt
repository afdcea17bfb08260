/*
 * Sends OAuth2 token requests and the account calls to the auth server through one lazily built
 * Retrofit service. Each token grant adds grant_type, client_id and client_secret from
 * AuthApiConfig to its own fields. signIn turns a failure into InvalidGrant when the server's JSON
 * error body says invalid_grant.
 */
package app.auth3

import app.auth2.ApiClient
import app.auth2.HttpBodyException
import app.result.Result
import app.result.map
import app.result.mapFailure
import com.draravel.secondscreen.engine.authapi.SignInErrorResponse
import com.draravel.secondscreen.engine.authapi.SignInResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Calls the auth server at AuthApiConfig.baseUrl: POST token (password, client_credentials and
 * refresh_token grants), logout and validate, all form-encoded.
 */
internal class AuthApiImpl(private val config: AuthApiConfig) : ApiClient(), AuthApi {

    /**
     * Paths are relative and resolve against config.baseUrl, and each field goes into a
     * URL-encoded form body.
     */
    private interface AuthService {
        @FormUrlEncoded
        @POST("token")
        fun token(@FieldMap fields: Map<String, String>): Call<SignInResponse>

        @FormUrlEncoded
        @POST("logout")
        fun logout(@Field("refresh_token") refreshToken: String): Call<Unit>

        @FormUrlEncoded
        @POST("validate")
        fun validate(@Header("Authorization") bearer: String, @Field("token") token: String): Call<Map<String, Boolean>>
    }

    /**
     * Built on first use, so the base URL resource is read only when the first call arrives.
     */
    private val authService: AuthService by lazy {
        getRetrofit(config.baseUrl, true).create(AuthService::class.java)
    }

    /**
     * The fixed fields come first and the spread pairs after them, so refreshTokens sends
     * grant_type=refresh_token, client_id, client_secret and refresh_token. A pair reusing a fixed
     * key would replace it, since mapOf keeps the last value.
     */
    private fun grant(type: String, vararg fields: Pair<String, String>) = authService.token(
        mapOf("grant_type" to type, "client_id" to config.clientId, "client_secret" to config.clientSecret, *fields)
    )

    override suspend fun signIn(email: String, password: String): Result<SignInResponse, AuthApi.AuthError> =
        grant("password", "username" to email, "password" to password).awaitResponse().mapFailure { error ->
            if (errorCode(error) == "invalid_grant") AuthApi.AuthError.InvalidGrant else AuthApi.AuthError.Unknown(error)
        }

    override suspend fun fetchClientToken(): Result<SignInResponse, Throwable> =
        grant("client_credentials").awaitResponse()

    override suspend fun refreshTokens(refreshToken: String): Result<SignInResponse, Throwable> =
        grant("refresh_token", "refresh_token" to refreshToken).awaitResponse()

    /**
     * Sends only the refresh token, with no client credentials.
     */
    override suspend fun logout(refreshToken: String): Result<Unit, Throwable> =
        authService.logout(refreshToken).awaitResponse()

    /**
     * True only when the body maps validated to true; a missing key or false gives false.
     */
    override suspend fun validateAccount(token: String, clientToken: String): Result<Boolean, Throwable> =
        authService.validate("Bearer $clientToken", token).awaitResponse().map { it["validated"] == true }

    /**
     * The "error" of the server's error body, or null when the failure carries none.
     */
    private fun errorCode(error: Throwable): String? {
        // Checks the cause first, then the error itself, and returns null when neither carries a
        // body.
        val body = (error.cause as? HttpBodyException ?: error as? HttpBodyException)?.body ?: return null
        // A body that is not JSON of this shape, or that has no error field, yields null instead
        // of throwing.
        return runCatching { moshi.adapter(SignInErrorResponse::class.java).fromJson(body)?.error }.getOrNull()
    }
}
