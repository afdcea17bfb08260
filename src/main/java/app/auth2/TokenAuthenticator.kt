/*
 * Adds a bearer access token from the auth repository to each outgoing request, and when the
 * server answers with an authentication challenge, chooses between retrying with a newer stored
 * token, refreshing, or logging out. intercept only reads stored tokens. authenticate runs under a
 * mutex, so its calls are handled one at a time.
 */
package app.auth2

import app.auth.AuthRepository
import app.result.Result
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val authRepository: AuthRepository,
) : AuthenticatorInterceptor {
    companion object

    private val mutex = Mutex()

    // Number of responses in the prior-response chain, this one included.
    private fun countResponses(response: Response): Int =
        generateSequence(response) { it.priorResponse }.count()

    override fun intercept(chain: Interceptor.Chain): Response {
        val tokens = authRepository.getSignInResponse()
        val access = "Bearer ${tokens?.accessToken}"
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", access)
                .build()
        )
    }

    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        // A caller waiting on the lock while another refreshes will then find the new token and
        // take the branch below, rather than refreshing again.
        mutex.withLock {
            // A first 401 gives a count of 1, and a 401 on a retried request gives 2. Returning
            // null stops OkHttp from retrying again.
            if (countResponses(response) > 1) {
                authRepository.logout()
                return@withLock null
            }

            val access = authRepository.getSignInResponse()?.accessToken?.let { "Bearer $it" }
            // A stored token that differs from the one sent means another call has already
            // refreshed, so the request is retried with that token.
            if (access != null && access != response.request.header("Authorization")) {
                return@withLock response.request.newBuilder()
                    .header("Authorization", access)
                    .build()
            }

            // On failure the unchanged request is retried, and its next 401 has a chain count of
            // 2, which triggers logout.
            when (val result = authRepository.refreshTokens()) {
                is Result.Failure -> response.request
                is Result.Success -> {
                    result.result.accessToken.let {
                        response.request.newBuilder()
                        .header("Authorization", "Bearer $it")
                        .build()
                    }
                }
            }
        }
    }
}
