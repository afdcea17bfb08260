/*
 * Exercises the settings screens from a full app start, then a pushed notification and the review
 * prompt. openSettings is the shared entry: each settings test starts signed in, past the
 * biometrics offer, on the settings list, and taps an item to reach its screen. Outcomes are
 * checked on screen through Compose semantics and views, and also in the stores and controllers
 * fetched with get. Platform effects are observed through Robolectric shadows: connectivity,
 * posted notifications, started activities and the addresses web views load.
 */
package app.settings

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.AppAgainstStandInTest
import app.prefs.RaceLayoutMode
import app.prefs.RaceStateStore
import app.profile.UserProfileController
import app.result.Result
import app.settings.preferences.PreferenceItem
import app.ui.util.findViewsOfType
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.notification.FirebaseRemoteNotificationService
import com.draravel.secondscreen.ui.screens.WebViewFragment
import com.draravel.secondscreen.ui.screens.content.ContentTab
import com.draravel.secondscreen.ui.screens.content.HomeFragment
import com.draravel.secondscreen.ui.screens.content.settings.RevisitOnboardingFragment
import com.draravel.secondscreen.ui.screens.content.settings.SettingsFragment
import com.draravel.secondscreen.ui.screens.content.settings.SettingsLegalFragment
import com.draravel.secondscreen.ui.screens.content.settings.deleteaccount.DeleteAccountFragment
import com.draravel.secondscreen.ui.screens.content.settings.preferences.PreferencesFragment
import com.draravel.secondscreen.ui.screens.content.settings.profile.EditProfileFragment
import com.draravel.secondscreen.ui.screens.root.LaunchActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import settings.BooleanSetting
import settings.SettingsStore

/**
 * Settings as a signed-in user reaches it, from the app's start against the back-end stand-in:
 * home → the header's settings gear → each settings screen; then a pushed notification and the
 * review prompt.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppAgainstStandInTest() {
    /**
     * Empty rule: the composition it reaches comes from the activity that startApp launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** Starts the app signed in as Ava, turns down the biometrics offer and taps the settings gear. */
    private fun openSettings(): FragmentActivity {
        val main = startApp("ava.marsh@example.com", "Sail-Fast-2025")
        main.awaitScreen<HomeFragment>()
        // onNodeWithText fails unless exactly one NO node exists, so the biometrics offer must be
        // showing at this point.
        compose.onNodeWithText("NO").performClick()
        // The gear has no text of its own; it is found as the clickable node beside the header
        // image.
        compose.onNode(hasClickAction() and hasAnySibling(hasContentDescription("Header image"))).performClick()
        main.awaitScreen<SettingsFragment>()
        return main
    }

    /**
     * Scrolls first because the settings lists can run past the screen; onNodeWithText requires a
     * single match.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun settingsListsItsItemsAndTheVersion() {
        openSettings()
        // substring = true lets the version entry match inside the longer line that contains it.
        listOf("Profile", "Pick a team", "Preferences", "Race layout", "Redeem VIP", "Legal", "FAQs", "Log out", "Delete account", "3.0.6 (1808)")
            .forEach { compose.onNodeWithText(it, substring = true).performScrollTo().assertIsDisplayed() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    fun aProfileEditIsSavedAndShownAgainButNotWithoutAName() {
        val main = openSettings()
        tap("Profile")
        main.awaitScreen<EditProfileFragment>()
        // Waits until the gender option from the loaded profile is composed before tapping it.
        compose.awaitUi { compose.onAllNodesWithText("Female").fetchSemanticsNodes().firstOrNull() }
        // Female is the saved choice. Tapping it, then picking Male, changes the gender.
        tap("Female")
        compose.onNodeWithText("Male").performClick()
        // Replaces the whole text of the first-name field.
        compose.onNodeWithText("Ava").performTextReplacement("Avery")
        screenshot(main, "edit-profile")
        // assertIsEnabled fails the test if SAVE is disabled while both names are filled.
        compose.onNodeWithText("SAVE").assertIsEnabled().performClick()
        // Saving returns to the settings list.
        compose.awaitUi { main.shownFragment as? SettingsFragment }

        // The last name is cleared elsewhere (on the website): the screen shows the saved edit, and
        // refuses to save another while a name is empty
        val profiles = get<UserProfileController>()
        // Read back from the controller rather than the screen.
        assertEquals("Avery", call { (profiles.getUserProfile(true) as Result.Success).result.firstName })
        // The last name is cleared through the controller, so the screen reopens on a profile
        // whose empty name it did not make.
        call { profiles.updateUserProfile((profiles.getUserProfile(true) as Result.Success).result.copy(lastName = "")) }
        tap("Profile")
        compose.awaitUi { compose.onAllNodesWithText("Male").fetchSemanticsNodes().firstOrNull() }
        tap("Male")
        compose.onNodeWithText("Other").performClick()
        // With the last name empty, changing another field still leaves SAVE disabled.
        compose.onNodeWithText("SAVE").assertIsNotEnabled()
    }

    @Test
    fun aNotificationTopicIsKeptOnlyWhenItsSubscriptionWorks() {
        val main = openSettings()
        tap("Preferences")
        main.awaitScreen<PreferencesFragment>()
        // Switches are picked by the preference's ordinal, which only works while the screen lists
        // its switches in the enum's order.
        val news = compose.onAllNodes(isToggleable())[PreferenceItem.NEWS_NOTIFICATIONS.ordinal]
        // News starts on, so this click turns it off; the wait is for the unsubscribe to take
        // effect.
        news.performScrollTo().performClick()
        await { true.takeIf { "news" !in FirebaseMessaging.getInstance().subscribedTopics } }

        // Offline, switching it on fails: the error shows, the switch and setting stay off
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Kept so the connection can be restored later.
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        // A null active network makes the app see no connection.
        network.setActiveNetworkInfo(null)
        news.performClick()
        compose.onNodeWithText("Your preference could not be saved. Please try again.").assertIsDisplayed()
        news.assertIsOff()
        // Both checks must be false: neither the stored setting nor the topic subscription may be
        // on.
        assertFalse(get<SettingsStore>()[BooleanSetting.NOTIFICATIONS_NEWS] || "news" in FirebaseMessaging.getInstance().subscribedTopics)

        // Back online, the dialog's retry subscribes it and keeps it on
        network.setActiveNetworkInfo(online)
        // OK retries the subscription now that the network is restored.
        compose.onNodeWithText("OK").performClick()
        compose.awaitUi { true.takeIf { "news" in FirebaseMessaging.getInstance().subscribedTopics } }
        news.assertIsOn()
        assertTrue(get<SettingsStore>()[BooleanSetting.NOTIFICATIONS_NEWS])
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    @Test
    fun raceLayoutAndNoSpoilerChoicesAreSavedForTheRaceScreens() {
        val main = openSettings()
        tap("Race layout")
        // awaitScreen returns the fragment, and its view holds the toggle and done button.
        val layout = main.awaitScreen<RevisitOnboardingFragment>().requireView()
        val toggle = layout.requireViewById<View>(R.id.race_layout_toggle)
        // A touch on the lower right half picks that side, "Advanced"
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, toggle.width * 0.9f, toggle.height * 0.9f, 0))
        // The toggle's sides fade and scale over 250 ms: the screen is drawn once they have
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        screenshot(main, "settings-race-layout")
        // Done leaves the screen and returns to the settings list.
        layout.requireViewById<View>(R.id.done_button).performClick()
        main.awaitScreen<SettingsFragment>()
        tap("Preferences")
        main.awaitScreen<PreferencesFragment>()
        // Spoilers starts on, and this click turns it off.
        compose.onAllNodes(isToggleable())[PreferenceItem.RACE_SPOILERS.ordinal].assertIsOn().performClick()

        val store = get<RaceStateStore>()
        // The store holds the Advanced layout picked by the touch, and isReady reads false after
        // the spoiler switch.
        assertEquals(RaceLayoutMode.ADVANCED, store.getState())
        assertFalse(store.isReady())
    }

    /** The address that the web view screen now shown has loaded. */
    private fun FragmentActivity.shownPage(): String? {
        // Yields null until a WebViewFragment is shown and its view contains a WebView; awaitUi
        // keeps polling until then.
        val page = { (shownFragment as? WebViewFragment)?.view?.let { (it as ViewGroup).findViewsOfType(WebView::class.java).firstOrNull() } }
        // lastLoadedUrl is the address the shadow recorded from the most recent load.
        return shadowOf(compose.awaitUi(page)).lastLoadedUrl
    }

    @Test
    fun eachLegalPageAndTheFaqOpenInTheWebView() {
        val main = openSettings()
        tap("Legal")
        main.awaitScreen<SettingsLegalFragment>()
        // Each label is paired with the page segment expected in its address.
        listOf("Terms of use" to "terms", "Accessibility" to "accessibility", "Data retention" to "retention", "Privacy policy" to "privacy", "Cookies" to "cookies")
            .forEach { (item, page) ->
                tap(item)
                // Every legal page loads with contentonly=true appended.
                assertEquals("${server.baseUrl}/legal/$page?contentonly=true", main.shownPage())
                // Back returns to the legal list before the next label is tapped.
                main.onBackPressed()
                main.awaitScreen<SettingsLegalFragment>()
            }
        main.onBackPressed()
        main.awaitScreen<SettingsFragment>()
        tap("FAQs")
        assertEquals("${server.baseUrl}/faq?contentonly=true", main.shownPage())
    }

    /** On a phone-sized screen, where the buttons below the text are in view. */
    @Config(qualifiers = "w360dp-h760dp")
    @Test
    fun deleteAccountOpensTheMailWithTheUsersDetails() {
        val main = openSettings()
        tap("Delete account")
        main.awaitScreen<DeleteAccountFragment>()
        // Two confirmations: the delete button, then CONTINUE on what it shows.
        compose.onNodeWithText("DELETE MY ACCOUNT").performClick()
        compose.onNodeWithText("CONTINUE").performClick()
        // The started activity is a chooser; the mail intent is carried in its EXTRA_INTENT.
        val mail = await { shadowOf(main).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // ACTION_SENDTO with a bare mailto: leaves only mail apps to handle it.
        assertEquals("mailto:", mail.dataString)
        // The recipient comes from a string resource and is the only address in the list.
        assertEquals(listOf(context.getString(R.string.delete_account_email_recipient)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The user's full name, email and date of birth must each appear in the body, and each is
        // its own failure message.
        listOf("Ava Marsh", "ava.marsh@example.com", "1990-04-12").forEach { assertTrue(it, it in mail.getStringExtra(Intent.EXTRA_TEXT)!!) }
    }

    @Test
    fun aPushedMessagePostsANotificationThatOpensTheAppAtItsLink() {
        // The service is created through Robolectric's lifecycle and handed a message with a link
        // in its data and a title and body in its notification part.
        Robolectric.buildService(FirebaseRemoteNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("link" to "draravel://open?tab=REWARDS"), RemoteMessage.Notification("Race day", "Racing starts soon")))
        // single fails unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Race day", shadowOf(posted).contentTitle)
        // savedIntent is what the pending intent would deliver when the notification is tapped.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, opens.component!!.className)

        // The app starts with that intent, as a tap on the notification would, and the link's tab
        // parameter selects Rewards.
        val main = startApp("ava.marsh@example.com", "Sail-Fast-2025", opens)
        val pager = main.awaitScreen<HomeFragment>().requireView().requireViewById<ViewPager>(R.id.view_pager)
        assertEquals(ContentTab.all().indexOf(ContentTab.REWARDS), pager.currentItem)
    }

    @Test
    fun theReviewIsAskedForWhenDue() {
        val asked = mutableListOf<Activity>()
        // Replaces the review manager in the Koin graph before the app starts, so the app gets the
        // fake, and each launch of the review flow records its activity.
        loadKoinModules(module {
            single<com.google.android.play.core.review.ReviewManager> {
                object : FakeReviewManager(context) {
                    override fun launchReviewFlow(activity: Activity, info: ReviewInfo) = super.launchReviewFlow(activity, info).also { asked += activity }
                }
            }
        })
        // Nine earlier starts of this version: this one is the tenth
        get<RaceStateStore>().run { setVersion(1808); repeat(9) { migrate(1808) } }
        // The store was set up just above, so this start counts as the tenth for this version
        // code.
        val main = startApp("ava.marsh@example.com", "Sail-Fast-2025")
        // Exactly one request, made from the activity that was started.
        assertEquals(listOf<Activity>(main), await { asked.takeIf { it.isNotEmpty() } })
    }
}
