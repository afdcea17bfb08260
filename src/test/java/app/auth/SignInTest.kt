package app.auth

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

class SignInTest : StandInTest() {

    @Test
    fun signInWithGoodAndWrongPassword() = runBlocking {
        val auth = koin<AuthRepository>()

        assertEquals(Result.Failure(AuthApi.AuthError.InvalidGrant), auth.signIn(AVA, "wrong"))
        assertFalse(auth.isSignedIn())

        assertTrue(auth.signIn(AVA, AVA_PASSWORD) is Result.Success)
        assertTrue(auth.isSignedIn())
    }

    @Test
    fun callAfterTheAccessTokenExpiredRefreshesIt() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val auth = koin<AuthRepository>()
        val before = auth.getSignInResponse()!!
        server.expireAccessTokens()

        val profile = koin<UserProfileController>().getUserProfile(forceRefresh = true)

        assertEquals(AVA, profile.value().emailAddress)
        assertNotEquals(before.accessToken, auth.getSignInResponse()!!.accessToken)
        assertNotEquals(before.refreshToken, auth.getSignInResponse()!!.refreshToken)
    }

    @Test
    fun aSecond401AfterAFailedRefreshSignsOut() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val auth = koin<AuthRepository>()
        // The stored refresh token is spent elsewhere, so the next refresh is refused.
        koin<AuthApi>().refreshTokens(auth.getSignInResponse()!!.refreshToken!!)
        server.expireAccessTokens()

        assertTrue(koin<UserProfileController>().getUserProfile(forceRefresh = true) is Result.Failure)
        assertFalse(auth.isSignedIn())
    }

    @Test
    fun registrationTokenValidatesOnce() = runBlocking {
        val auth = koin<AuthRepository>()
        auth.setClientToken("reg-91d7b344")
        val clientToken = auth.getClientToken().value()

        assertEquals(Result.Success(true), auth.validateAccount(clientToken))
        assertTrue(auth.validateAccount(clientToken) is Result.Failure)
    }

    @Test
    fun aUserWithoutAFavouriteTeamIsNew() = runBlocking {
        signIn("noah.berg@example.com", "Harbour-Light-7")
        assertEquals(Result.Success(true), koin<OnboardingController>().isNewUser())
    }

    @Test
    fun logoutForgetsTheTokensAndRevokesTheRefreshToken() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val auth = koin<AuthRepository>()
        val refreshToken = auth.getSignInResponse()!!.refreshToken!!

        auth.logout()

        assertFalse(auth.isSignedIn())
        // The server call runs in the background after the local tokens are gone.
        var refreshed: Result<*, *> = Result.Success(Unit)
        repeat(50) { if (refreshed is Result.Success) { Thread.sleep(100); refreshed = koin<AuthApi>().refreshTokens(refreshToken) } }
        assertTrue(refreshed is Result.Failure)
    }
}
