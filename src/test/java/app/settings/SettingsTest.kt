package app.settings

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import app.AppAgainstStandInTest
import app.auth.AuthRepository
import app.onboarding2.OnboardingStep
import app.onboarding2.bindSection
import app.prefs.RaceLayoutMode
import app.prefs.RaceStateStore
import app.result.ApiResponse
import app.review.ReviewManager
import app.settings.preferences.PreferenceItem
import app.settings.preferences.PreferencesViewModel
import app.ui.WebViewFragmentArgs
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.notification.FirebaseRemoteNotificationService
import com.draravel.secondscreen.ui.screens.WebViewFragment
import com.draravel.secondscreen.ui.screens.content.settings.LegalSettingsDirections
import com.draravel.secondscreen.ui.screens.content.settings.RevisitOnboardingFragment
import com.draravel.secondscreen.ui.screens.content.settings.SettingsDirections
import com.draravel.secondscreen.ui.screens.content.settings.SettingsFragment
import com.draravel.secondscreen.ui.screens.content.settings.SettingsItem
import com.draravel.secondscreen.ui.screens.content.settings.SettingsLegalFragment
import com.draravel.secondscreen.ui.screens.content.settings.SettingsScreenContent
import com.draravel.secondscreen.ui.screens.content.settings.deleteaccount.DeleteAccountFragment
import com.draravel.secondscreen.ui.screens.content.settings.preferences.PreferencesFragment
import com.draravel.secondscreen.ui.screens.content.settings.profile.EditProfileFragment
import com.draravel.secondscreen.ui.screens.content.settings.selectteam.SelectTeamFragment
import com.draravel.secondscreen.ui.screens.onboarding.views.SplitToggle
import com.draravel.secondscreen.ui.screens.root.LaunchActivity
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import editprofile.EditProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.BooleanSetting
import settings.SettingsStore

/**
 * Settings and what hangs off it, for a signed-in user, through the app's Koin module against the
 * back-end stand-in: the hub, profile, preferences, race layout, legal pages, account deletion, and
 * the push notifications and review prompt.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppAgainstStandInTest() {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        call { get<AuthRepository>().signIn("ava.marsh@example.com", "Sail-Fast-2025") }
    }


    private fun <T> ApiResponse<T, *>.loaded(): T? = (this as? ApiResponse.Success)?.responseData

    @Test
    fun settingsListsItsItemsAndTheVersion() {
        val state = get<SettingsViewModel>().state.value
        compose.setContent { SettingsScreenContent(state, {}, {}, {}, {}) }
        listOf("Profile", "Pick a team", "Preferences", "Race layout", "Redeem VIP", "Legal", "FAQs", "Log out", "Delete account")
            .forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText(state.versionName).assertExists()
        assertTrue(state.versionName.startsWith("3.0.6 (1808) "))
    }

    /** Stands for the fragment, dialog and activity navigators: it only records where navigation goes. */
    private class Screens(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = object : NavDestination(kind) {
            var screen: String? = null
            override fun onInflate(context: Context, attrs: AttributeSet) {
                super.onInflate(context, attrs)
                screen = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
            }
            override fun toString() = screen.orEmpty()
        }
    }

    @Test
    fun eachSettingsItemLeadsToItsScreenInTheAppsGraphs() {
        val nav = NavController(context)
        listOf("fragment", "dialog", "activity").forEach { nav.navigatorProvider.addNavigator(it, Screens(it)) }
        nav.setGraph(R.navigation.nav_graph_main)
        nav.navigate(R.id.settings)
        assertEquals(SettingsFragment::class.java.name, nav.currentDestination.toString())
        val screens = listOf(
            SettingsDirections.toEditProfile() to EditProfileFragment::class,
            SettingsDirections.toSelectTeam() to SelectTeamFragment::class,
            SettingsDirections.toPreferences() to PreferencesFragment::class,
            SettingsDirections.toRaceLayout(OnboardingStep.RACE_LAYOUT.ordinal) to RevisitOnboardingFragment::class,
            SettingsDirections.toLegal() to SettingsLegalFragment::class,
            SettingsDirections.toWebView(server.baseUrl + "/faq", true) to WebViewFragment::class,
            SettingsDirections.toDeleteAccount() to DeleteAccountFragment::class,
        )
        screens.forEach { (directions, screen) ->
            nav.navigate(directions)
            assertEquals(screen.java.name, nav.currentDestination.toString())
            nav.popBackStack()
        }
    }

    @Test
    fun aProfileEditIsSavedAndShownAgain() {
        val editor = get<EditProfileViewModel>()
        await { editor.state.value.loaded() }
        editor.onFirstNameChanged("Avery")
        assertTrue(editor.state.value.loaded()!!.hasChanges())
        editor.onSave()
        assertEquals(ApiResponse.Success(Unit), await { editor.state.value.loaded()?.saveState?.takeIf { it !is ApiResponse.Idle } })

        val reopened = get<EditProfileViewModel>()
        assertEquals("Avery", await { reopened.state.value.loaded() }.currentFields.firstName)
    }

    @Test
    fun aNotificationTopicIsKeptOnlyWhenTheSubscriptionWorks() {
        val preferences = get<PreferencesViewModel>()
        await { preferences.state.value.loaded() }
        preferences.toggleOption(PreferenceItem.NEWS_NOTIFICATIONS, false)
        await { preferences.state.value.loaded()?.options?.takeIf { (PreferenceItem.NEWS_NOTIFICATIONS to false) in it } }
        assertFalse("news" in FirebaseMessaging.getInstance().subscribedTopics)

        // Offline, switching it back on fails: the error is shown and the setting stays off
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        preferences.toggleOption(PreferenceItem.NEWS_NOTIFICATIONS, true)
        assertEquals(PreferenceItem.NEWS_NOTIFICATIONS to true, await { preferences.state.value.loaded()?.errorForOption })
        assertFalse(get<SettingsStore>()[BooleanSetting.NOTIFICATIONS_NEWS])
        assertFalse("news" in FirebaseMessaging.getInstance().subscribedTopics)
    }

    @Test
    fun raceLayoutAndNoSpoilerChoicesAreSaved() {
        val store = get<RaceStateStore>()
        val container = FrameLayout(ContextThemeWrapper(context, R.style.Theme_DraraVel))
        OnboardingStep.RACE_LAYOUT.bindSection(container)
        container.findViewById<SplitToggle>(R.id.race_layout_toggle)!!.setChecked(true, false)
        assertEquals(RaceLayoutMode.ADVANCED, store.getState())

        val noSpoilers = store.isReady()
        OnboardingStep.NO_SPOILER_MODE.bindSection(container)
        container.findViewById<SplitToggle>(R.id.no_spoiler_toggle)!!.setChecked(noSpoilers, false)
        assertEquals(!noSpoilers, store.isReady())
    }

    @Test
    fun eachLegalPageOpensItsAddress() {
        val legal = SettingsItem.values().filter { it.section == SettingsItem.SettingsSection.LEGAL_SETTINGS }
        val pages = legal.map { WebViewFragmentArgs.fromBundle(LegalSettingsDirections.toWebView(context.getString(it.url!!), true).arguments).url }
        assertEquals(listOf("terms", "accessibility", "retention", "privacy", "cookies").map { "${server.baseUrl}/legal/$it" }, pages)
    }

    @Test
    fun deleteAccountWritesTheMailWithTheUsersDetails() {
        val deletion = get<DeleteAccountViewModel>()
        deletion.loadUserDetails(context.resources)
        val mail = await { deletion.state.value.loaded() }.deleteAccountEmail
        assertEquals(context.getString(R.string.delete_account_email_recipient), mail.email)
        listOf("Ava Marsh", "ava.marsh@example.com", "1990-04-12").forEach { assertTrue(it, it in mail.body!!) }
    }

    @Test
    fun aPushedMessagePostsANotificationThatOpensTheAppAtItsLink() {
        Robolectric.buildService(FirebaseRemoteNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("link" to "draravel://race/abc"), RemoteMessage.Notification("Race day", "Racing starts soon")))
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, opens.component!!.className)
        assertEquals("draravel://race/abc", opens.getStringExtra("link"))
    }

    @Test
    fun theReviewIsAskedForOnTheTenthStartOfAVersion() {
        loadKoinModules(module { single<com.google.android.play.core.review.ReviewManager> { FakeReviewManager(context) } })
        val review = get<ReviewManager>()
        assertEquals(List(9) { false } + true, List(10) { review.isReviewDue() })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        call { review.requestReview(activity) }
    }
}
