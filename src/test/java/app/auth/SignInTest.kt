/*
 * Checks sign-in, token refresh after expiry, one-time registration-token validation, new-user
 * detection and logout through AuthRepository against the test server. Each test runs its suspend
 * calls in runBlocking and takes collaborators from the app's dependency container with get(). The
 * refresh tests first make the server expire access tokens with expireAccessTokens, so the next
 * authenticated call has to take the refresh path.
 */
package app.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthApi
import app.onboarding.OnboardingController
import app.profile.UserProfileController
import app.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.draravel.secondscreen.R
import java.net.HttpURLConnection
import java.net.URL

class SignInTest : StandInTest() {

    @Test
    fun signInWithGoodAndWrongPassword() = runBlocking {
        val auth = get<AuthRepository>()

        // The wrong password is tried first, so the next assertion shows that a failed sign-in
        // leaves no session behind. The failure is compared by equality with InvalidGrant.
        assertEquals(Result.Failure(AuthApi.AuthError.InvalidGrant), auth.signIn(AVA, "wrong"))
        assertFalse(auth.isSignedIn())

        assertTrue(auth.signIn(AVA, AVA_PASSWORD) is Result.Success)
        assertTrue(auth.isSignedIn())
    }

    @Test
    fun callAfterTheAccessTokenExpiredRefreshesIt() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val auth = get<AuthRepository>()
        // The tokens are captured before expiry so the later assertions can show that both the
        // access token and the refresh token were replaced, not reused.
        val before = auth.getSignInResponse()!!
        server.expireAccessTokens()

        // forceRefresh = true sends the request to the server instead of returning a cached
        // profile, so the expired access token is actually presented and a refresh has to happen.
        val profile = get<UserProfileController>().getUserProfile(forceRefresh = true)

        assertEquals(AVA, profile.value().emailAddress)
        assertNotEquals(before.accessToken, auth.getSignInResponse()!!.accessToken)
        assertNotEquals(before.refreshToken, auth.getSignInResponse()!!.refreshToken)
    }

    @Test
    fun aSecond401AfterAFailedRefreshSignsOut() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val auth = get<AuthRepository>()
        // The stored refresh token is spent elsewhere, so the next refresh is refused.
        get<AuthApi>().refreshTokens(auth.getSignInResponse()!!.refreshToken!!)
        server.expireAccessTokens()

        // With the refresh refused, the profile call has to end in Failure and the repository has
        // to drop the session, which the next line checks locally.
        assertTrue(get<UserProfileController>().getUserProfile(forceRefresh = true) is Result.Failure)
        assertFalse(auth.isSignedIn())
    }

    @Test
    fun registrationTokenValidatesOnce() = runBlocking {
        val auth = get<AuthRepository>()
        // The token is read back through getClientToken, so validation uses whatever the
        // repository stored rather than the literal passed in.
        auth.setClientToken("reg-91d7b344")
        val clientToken = auth.getClientToken().value()

        assertEquals(Result.Success(true), auth.validateAccount(clientToken))
        // Validating the same token a second time must fail, because the server accepts a
        // registration token only once.
        assertTrue(auth.validateAccount(clientToken) is Result.Failure)
    }

    @Test
    fun aUserWithoutAFavouriteTeamIsNew() = runBlocking {
        signIn("noah.berg@example.com", "Harbour-Light-7")
        // This user has no favourite team on the server, which is what makes isNewUser come back
        // as Success(true).
        assertEquals(Result.Success(true), get<OnboardingController>().isNewUser())
    }

    @Test
    fun logoutForgetsTheTokensAndEndsTheServerSession() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val auth = get<AuthRepository>()
        val access = auth.getSignInResponse()!!.accessToken
        // serverAccepts opens a fresh connection to the getPreferences endpoint under the loyalty
        // base URL on each call and sends the access token captured before logout. It is true only
        // for HTTP 200, so it keeps testing the old token after the local copy is gone.
        val profileUrl = URL(ApplicationProvider.getApplicationContext<Context>().getString(R.string.loyalty_base_url) + "getPreferences")
        fun serverAccepts() = (profileUrl.openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", "Bearer $access") }.responseCode == 200
        assertTrue(serverAccepts())

        auth.logout()

        assertFalse(auth.isSignedIn())
        // The server logout runs in the background after the local tokens are gone.
        repeat(50) { if (serverAccepts()) Thread.sleep(100) }
        // The loop above waits at most 50 × 100 ms, about 5 s. It never breaks early: once the
        // server refuses, its remaining iterations just repeat the request without sleeping, and
        // this last check must then see the refusal.
        assertFalse(serverAccepts())
    }
}
