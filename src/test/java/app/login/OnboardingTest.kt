/*
 * Drives sign-in, the first-run team choice, sign-up links, the registration link, the biometric
 * lock and logout through the real screens under Robolectric with a Compose rule. Tests enter
 * through startApp and follow activity changes with next. awaitScreen and awaitUi block until a
 * fragment or a Compose node is present before each step acts on it. tap matches a node by its
 * full text, so changing the wording on a screen breaks these tests. Outcomes are checked both on
 * screen and in AuthRepository, RaceStateStore and SettingsStore.
 */
package app.login

import android.Manifest
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import app.AppAgainstStandInTest
import app.auth.AuthRepository
import app.prefs.RaceStateStore
import app.ui.util.findViewsOfType
import com.draravel.secondscreen.ui.screens.WebViewFragment
import com.draravel.secondscreen.ui.screens.content.HomeFragment
import com.draravel.secondscreen.ui.screens.content.MainActivity
import com.draravel.secondscreen.ui.screens.content.activities.OnboardingSuccessFragment
import com.draravel.secondscreen.ui.screens.content.settings.SettingsFragment
import com.draravel.secondscreen.ui.screens.content.settings.selectteam.SelectTeamFragment
import com.draravel.secondscreen.ui.screens.onboarding.LandingFragment
import com.draravel.secondscreen.ui.screens.onboarding.OnboardingActivity
import com.draravel.secondscreen.ui.screens.onboarding.login.LoginFragment
import com.draravel.secondscreen.ui.screens.root.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import settings.BooleanSetting
import settings.SettingsStore

/**
 * Signing in, the first-run team choice, signing up, the registration link, the biometric lock and
 * logging out, each driven through the screens from the app's start against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppAgainstStandInTest() {
    /**
     * An empty compose rule launches nothing itself; it works on the Compose content of whatever
     * activities the tests start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * onNodeWithText fails unless exactly one node has this full text.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /** From the landing screen to the login screen, with [email] and [password] typed in. */
    private fun typeLogin(onboarding: FragmentActivity, email: String, password: String) {
        onboarding.awaitScreen<LandingFragment>()
        tap("Log in")
        onboarding.awaitScreen<LoginFragment>()
        compose.onNodeWithText("Email address").performTextInput(email)
        // An empty password is not typed at all, which keeps the field blank for
        // anEmptyFieldLeavesNextDisabled. An empty email is still passed to performTextInput.
        if (password.isNotEmpty()) compose.onNodeWithText("Password").performTextInput(password)
    }

    /**
     * Waits until the shown fragment is a WebViewFragment with a view, requires exactly one
     * WebView inside it, and returns the last URL Robolectric recorded as loaded into it.
     */
    private fun FragmentActivity.loadedUrl() =
        compose.awaitUi { (shownFragment as? WebViewFragment)?.view as? ViewGroup }.findViewsOfType(WebView::class.java)
            .single().let { shadowOf(it).lastLoadedUrl }

    @Test
    fun aNewUserSignsInPicksAFavouriteTeamAndReachesHomeWithTheSuccessSheet() {
        val onboarding = startApp()
        typeLogin(onboarding, "noah.berg@example.com", "Harbour-Light-7")
        tap("Next")
        // A successful sign-in starts MainActivity. The peek leaves the recorded intent in place,
        // so next can still take it.
        compose.awaitUi { shadowOf(onboarding).peekNextStartedActivity() }

        val main = next<MainActivity>(onboarding)
        main.awaitScreen<SelectTeamFragment>()
        // The team picker opens on Great Britain. The content-described Next control moves it on
        // before France's support button is tapped.
        compose.awaitUi { compose.onAllNodesWithText("SUPPORT GREAT BRITAIN").fetchSemanticsNodes().firstOrNull() }
        compose.onNodeWithContentDescription("Next").performClick()
        tap("SUPPORT FRANCE")

        // The main activity holds a single fragment, and that fragment's child manager holds both
        // the success sheet and home.
        val host = main.supportFragmentManager.fragments.single().childFragmentManager
        compose.awaitUi { host.fragments.filterIsInstance<OnboardingSuccessFragment>().firstOrNull() }
        compose.onNodeWithText("WELCOME").assertIsDisplayed()
        assertTrue(host.fragments.any { it is HomeFragment })
        // The chosen team's abbreviation ends up in RaceStateStore.raceId.
        assertEquals("FRA", get<RaceStateStore>().raceId)
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val onboarding = startApp()
        typeLogin(onboarding, "ava.marsh@example.com", "not-her-password")
        tap("Next")
        // substring = true lets the error match inside a longer message.
        compose.awaitUi { compose.onAllNodesWithText("The email address or password is incorrect", substring = true).fetchSemanticsNodes().firstOrNull() }
        // No started activity means the failed sign-in stayed on onboarding.
        assertNull(shadowOf(onboarding).nextStartedActivity)
        assertFalse(get<AuthRepository>().isSignedIn())
    }

    @Test
    fun anEmptyFieldLeavesNextDisabled() {
        typeLogin(startApp(), "ava.marsh@example.com", "")
        compose.onNodeWithText("Next").assertIsNotEnabled()
    }

    @Test
    fun signUpAndForgotPasswordOpenTheirPagesOfTheWebsite() {
        val onboarding = startApp()
        onboarding.awaitScreen<LandingFragment>()
        tap("Register")
        assertEquals(server.baseUrl + "/user/register?contentonly=true", onboarding.loadedUrl())

        // Going back returns to the landing screen, so typeLogin can wait for it again.
        @Suppress("DEPRECATION") onboarding.onBackPressed()
        // Both fields are left empty here; this only reaches the login screen, where the
        // forgot-password link is.
        typeLogin(onboarding, "", "")
        tap("Forgot password?")
        assertEquals(server.baseUrl + "/user/forgot-password?contentonly=true", onboarding.loadedUrl())
    }

    @Test
    fun aRegistrationLinkValidatesTheAccount() {
        // The link's token is the same value SignInTest validates once through AuthRepository.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl + "/verify?token=reg-91d7b344"))
        val onboarding = startApp(intent = link)
        // The landing screen goes on to log in by itself, where the check's result shows
        onboarding.awaitScreen<LoginFragment>()
        // The Done text on the login screen is the sign that the account check succeeded.
        compose.awaitUi { compose.onAllNodesWithText("Done").fetchSemanticsNodes().firstOrNull() }
    }

    @Test
    fun aFailedBiometricCheckAtLaunchLogsOut() {
        // The session is created through the repository without the screens, then biometrics are
        // switched on so LaunchActivity has to ask for them.
        call { get<AuthRepository>().signIn("ava.marsh@example.com", "Sail-Fast-2025") }
        get<SettingsStore>()[BooleanSetting.BIOMETRICS_ENABLED] = true
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The prompt must exist before the error can be delivered to it, so the test waits for it
        // first.
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")

        next<OnboardingActivity>(launch).awaitScreen<LandingFragment>()
        assertFalse(get<AuthRepository>().isSignedIn())
        // A failed check signs the user out and also switches biometrics off.
        assertFalse(get<SettingsStore>()[BooleanSetting.BIOMETRICS_ENABLED])
    }

    @Test
    fun loggingOutReturnsToTheLandingScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = startApp("ava.marsh@example.com", "Sail-Fast-2025")
        main.awaitScreen<HomeFragment>()
        compose.awaitUi { compose.onAllNodesWithText("Hello").fetchSemanticsNodes().firstOrNull() }
        // The greeting text is not clickable itself, so the node clicked is a clickable sibling of
        // Hello, which opens settings.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Hello"))).performClick()
        main.awaitScreen<SettingsFragment>()
        // Log out may sit below the visible part of settings, so the node is scrolled into view
        // before the click. LOG OUT is the confirming button.
        compose.onNodeWithText("Log out").performScrollTo().performClick()
        tap("LOG OUT")

        next<OnboardingActivity>(main).awaitScreen<LandingFragment>()
        assertFalse(get<AuthRepository>().isSignedIn())
    }
}
