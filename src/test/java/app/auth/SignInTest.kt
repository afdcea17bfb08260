package app.auth

import app.auth3.AuthApi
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
}
