package app.login

import android.os.Looper
import app.AppAgainstStandInTest
import app.auth.AuthRepository
import app.auth3.AuthApi
import app.config2.RemoteConfigSource
import app.content.AuthStateViewModel
import app.onboarding.OnboardingController
import app.onboarding2.LandingViewModel
import app.prefs.RaceStateStore
import app.request.RequestLauncher
import app.request.RequestTask
import app.result.ApiResponse
import app.result.Result
import app.settings.SettingsViewModel
import app.teams.TeamsProvider
import app.ui.WebViewFragmentArgs
import app.ui.composables.ErrorBanner
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.settings.selectteam.SelectTeamViewModel
import com.draravel.secondscreen.ui.screens.onboarding.LandingNavigation
import com.draravel.secondscreen.ui.screens.onboarding.login.LoginNavDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signing in, signing up, the registration link, the first-run team choice and logging out, through
 * the app's Koin module against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppAgainstStandInTest() {


    /** Launches [task] as the launch screen does and waits until it has loaded. */
    private fun launch(task: RequestTask<Void?, *>) {
        get<RequestLauncher>().launch(null, task)
        await { task.takeIf { !it.isLoading } }
    }

    private fun signIn(email: String, password: String) = get<LoginViewModel>().run {
        setEmail(email)
        setPassword(password)
        login()
        await { state.value.loginRequest?.takeIf { it !is ApiResponse.Idle } }
    }

    @Test
    fun aNewUserSignsInPicksAFavouriteTeamAndIsDoneWithOnboarding() {
        // Noah has no favourite team yet, so the sign-in asks for the onboarding
        assertEquals(ApiResponse.Success(true), signIn("noah.berg@example.com", "Harbour-Light-7"))
        assertTrue(get<AuthRepository>().isSignedIn())

        launch(get<TeamsProvider>().getTeamsLoader())
        val picker = get<SelectTeamViewModel>()
        val loaded = await { (picker.state.value as? ApiResponse.Success)?.responseData }
        picker.setFocussedTeam(loaded.teams.first { it.abbreviation == "FRA" })
        await { (picker.state.value as? ApiResponse.Success)?.responseData?.takeIf { it.focussedTeam.abbreviation == "FRA" } }
        picker.setFavouriteTeamId(true)
        val saved = await { (picker.state.value as? ApiResponse.Success)?.responseData?.saveState?.takeIf { it !is ApiResponse.Idle } }

        assertEquals(ApiResponse.Success(Unit), saved)
        assertEquals("FRA", get<RaceStateStore>().raceId)
        assertEquals(Result.Success(false), call { get<OnboardingController>().isNewUser() })
    }

    @Test
    fun aWrongPasswordShowsTheSignInErrorWithoutRetry() {
        assertEquals(
            ApiResponse.Failure(ErrorBanner(R.string.screens_content_login_error_specific, false)),
            signIn("ava.marsh@example.com", "not-her-password"),
        )
        assertFalse(get<AuthRepository>().isSignedIn())
    }

    @Test
    fun anEmptyFieldIsRefusedWithoutACall() = get<LoginViewModel>().run {
        setEmail("ava.marsh@example.com")
        login()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(state.value.isValid)
        assertNull(state.value.loginRequest)
    }

    @Test
    fun signUpAndForgotPasswordOpenTheirPagesOfTheWebsite() {
        launch(get<RemoteConfigSource>().getContentfulRemoteConfigFlow())
        launch(get<RemoteConfigSource>().getRemoteConfigFlow())
        val registerUrl = get<LandingViewModel>().getRegisterUrl()!!
        val forgotPath = get<LoginViewModel>().getForgotPasswordPath()!!
        val register = WebViewFragmentArgs.fromBundle(LandingNavigation.create(registerUrl, true).arguments)
        val forgot = WebViewFragmentArgs.fromBundle(LoginNavDirections.create(server.baseUrl + forgotPath, true).arguments)

        assertEquals(WebViewFragmentArgs(server.baseUrl + "/user/register", true), register)
        assertEquals(WebViewFragmentArgs(server.baseUrl + "/user/forgot-password", true), forgot)
    }

    @Test
    fun aRegistrationLinkValidatesTheAccountOnce() {
        val landing = get<LandingViewModel>()
        get<AuthRepository>().setClientToken("reg-91d7b344")
        assertTrue(await { landing.proceedFlag.value })

        val first = get<LoginViewModel>()
        assertEquals(ApiResponse.Success(true), await { first.state.value.validationState?.takeIf { it !is ApiResponse.Idle } })
        // The link is spent: opening it again shows the error banner
        val again = get<LoginViewModel>()
        assertTrue(await { again.state.value.validationState?.takeIf { it !is ApiResponse.Idle } } is ApiResponse.Failure)
    }

    @Test
    fun loggingOutSignsTheUserOutHereAndOnTheServer() {
        signIn("ava.marsh@example.com", "Sail-Fast-2025")
        val refreshToken = get<AuthRepository>().getSignInResponse()!!.refreshToken!!
        val authState = get<AuthStateViewModel>().authStateLiveData.also { it.observeForever {} }
        assertEquals(true, await { authState.value })

        get<SettingsViewModel>().run {
            showLogoutDialog()
            assertTrue(state.value.showLogoutDialog)
            setLogoutDialogVisible(true)
            assertFalse(state.value.showLogoutDialog)
        }

        assertEquals(false, await { authState.value?.takeIf { !it } })
        // The server forgets the session too (the logout call runs in the background)
        Thread.sleep(500)
        assertTrue(call { get<AuthApi>().refreshTokens(refreshToken) } is Result.Failure)
    }
}
