/*
 * Drives the rewards, activities, code-redeem and wallet tabs end to end on Robolectric. Each test
 * starts the signed-in app and checks both what the screens show and what the repositories and
 * controllers report. Every helper reads the one lateinit activity, so a test must call open or
 * startApp before using any of them. Most waits go through until, which advances the main looper
 * and the Compose clock together so fragments, views and composables progress in step. Taps pick
 * the last-drawn matching node and scroll it into view. Balances are read from the profile
 * controller to cross-check the screen.
 */
package app.rewards

import android.Manifest
import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppAgainstStandInTest
import app.loyalty.RewardsRepository
import app.loyalty.tier.LoyaltyProfileController
import app.prefs.RaceStateStore
import app.result.Result
import app.ui.util.findViewsOfType
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.ui.screens.WebViewFragment
import com.draravel.secondscreen.ui.screens.content.ContentDirections
import com.draravel.secondscreen.ui.screens.content.ContentTab
import com.draravel.secondscreen.ui.screens.content.HomeFragment
import com.draravel.secondscreen.ui.screens.content.race.RaceListAdapter
import com.draravel.secondscreen.ui.screens.content.settings.RedeemFragment
import com.draravel.secondscreen.ui.screens.content.settings.mlkit.CameraSourcePreview
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.mlkit.vision.common.InputImage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Rewards, activities, the QR redeem and the NEAR wallet, driven through their screens from the
 * app's start against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoyaltyScreensTest : AppAgainstStandInTest() {
    /**
     * Empty rule: it launches nothing itself and only reaches the composition hosted by the
     * activity that startApp launches, including that composition's clock.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Set by open, or directly by a test. Reading it through any helper before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: FragmentActivity

    /**
     * Looked up again on every access, so it follows whichever NavHostFragment the activity holds
     * now. first() throws if none is attached yet.
     */
    private val navController: NavController
        get() = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController

    /** Starts the app signed in and taps [tab] in the bottom navigation. */
    private fun open(tab: ContentTab, email: String = "ava.marsh@example.com", password: String = "Sail-Fast-2025") {
        main = startApp(email, password)
        select(tab)
    }

    private fun select(tab: ContentTab) {
        // Waits for the home screen to be the shown fragment before touching its bottom bar.
        val home = await { main.shownFragment as? HomeFragment }
        // NEAR is listed once the profile says the user has a NEAR account.
        val navigation = home.requireView().requireViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // Menu item ids are the tab's position in ContentTab.all(), so the same index both finds
        // the item and selects it.
        val index = ContentTab.all().indexOf(tab)
        // findItem returns null until the item is in the menu, so tabs added late are waited for
        // before selection.
        until { navigation.menu.findItem(index) }
        navigation.selectedItemId = index
    }

    /** Lets the app and its composition run, its clock going on, until [read] gives a value. */
    private fun <T> until(read: () -> T?): T {
        // The deadline is ten seconds of wall-clock time, separate from the virtual time the loop
        // advances on the looper and composition.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each round moves the looper 16 ms and the composition one frame, so posted work,
            // animations and recompositions run roughly as they would at 60 frames a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            compose.mainClock.advanceTimeByFrame()
            // Read after advancing, so a value that is already available returns on the first
            // round. Null means keep waiting.
            read()?.let { return it }
            // Once the deadline passes, check throws IllegalStateException; the read was still
            // tried on the round that crossed it.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Waits until some node shows exactly this text and returns the first such node.
     */
    private fun shows(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().firstOrNull() }

    /** Taps the last-drawn node showing [text] (a sheet or dialog lies over the tabs), scrolled into view. */
    private fun tap(text: String) {
        shows(text)
        val node = compose.onAllNodesWithText(text).onLast()
        // performScrollTo needs a scrollable ancestor, so a node outside any scrollable container
        // is clicked where it is.
        if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
        node.performClick()
    }

    /**
     * Yields the destination only when its id matches, so the wait continues through any
     * intermediate destinations.
     */
    private fun awaitDestination(id: Int) = until { navController.currentDestination?.takeIf { it.id == id } }

    /**
     * A failed result makes the cast throw ClassCastException, which fails the test at the point
     * the balance is read.
     */
    private fun balance() = (call { get<LoyaltyProfileController>().getPointsBalance() } as Result.Success).result

    /** The main screen's page shown (its index among the tabs). */
    private fun shownTab() = main.shownFragment!!.requireView().requireViewById<ViewPager>(R.id.view_pager).currentItem

    /**
     * Looked up afresh on each call rather than cached, so each caller gets the redeem fragment
     * shown at that moment.
     */
    private fun redeemScreen() = until { main.shownFragment as? RedeemFragment }

    /**
     * Trimmed, so comparisons ignore whitespace around the title text.
     */
    private fun redeemTitle() = redeemScreen().requireView().requireViewById<TextView>(R.id.redeem_title).text.trim()

    /** Hands [code] to the scanner as the camera's next frame showing it. */
    private fun scan(code: String) {
        val preview = redeemScreen().requireView().requireViewById<CameraSourcePreview>(R.id.redeem_camera_preview)
        // The preview's source is null until the camera is running, so the frame is handed over
        // only once a source exists.
        until { preview.source }.processFrame(InputImage.fromBarcodeText(code, 640, 480))
    }

    @Test
    fun rewardsTabShowsBalanceCategoriesAndHistoryWhoseDownloadIsQueued() {
        // Started directly rather than through open, so the redemption can happen before the tab
        // is selected and its data is first loaded.
        main = startApp("ava.marsh@example.com", "Sail-Fast-2025")
        // Ava has redeemed the wallpaper pack, a digital download, before she opens the tab.
        call { get<RewardsRepository>().redeemReward("rw-wallpapers", showRewardSuccess = false) }
        select(ContentTab.REWARDS)

        // 1,300 is what remains after the wallpaper pack. It fits the 1,500 start that the other
        // tests' balances also imply.
        shows("1,300")
        for (category in listOf("Memorabilia", "Downloads", "Experiences", "Collectibles")) shows(category)
        shows("Team cap")
        tap("History")
        shows("WALLPAPER PACK")
        // The download goes through the platform DownloadManager, whose Robolectric shadow records
        // requests without fetching anything.
        tap("DOWNLOAD")

        val downloads = main.getSystemService(DownloadManager::class.java)!!
        // Waits for exactly one request. A second enqueue would never satisfy the wait.
        await { shadowOf(downloads).requestCount.takeIf { it == 1 } }
        // use closes the cursor. The first row is the single request queued above.
        downloads.query(DownloadManager.Query()).use {
            it.moveToFirst()
            assertEquals("${server.baseUrl}/downloads/wallpapers.zip", it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))
        }
        assertEquals("Downloading…", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRewardsDetailsRedeemItAndOneBeyondTheBalanceIsShortOfPoints() {
        open(ContentTab.REWARDS)
        tap("Team cap")
        awaitDestination(R.id.rewardDetailsFragment)
        tap("Redeem")
        // Two taps: Redeem on the details screen, then REDEEM on the confirmation it opens.
        tap("REDEEM")
        awaitDestination(R.id.rewardSuccessFragment)
        shows("700")
        // This fits a cap costing 800: 1,500 minus 800 leaves 700. The same cost gives the
        // shortfall of 100 asserted below (800 − 700).
        assertEquals(700, balance())
        tap("CONTINUE")
        awaitDestination(R.id.homeFragment)
        // A second cap is now beyond the balance.
        tap("Team cap")
        awaitDestination(R.id.rewardDetailsFragment)
        // With 700 held, the same cap is now 100 short.
        shows("You need 100 more points to redeem this reward.")
        shows("Not enough points")
    }

    @Test
    fun activitiesListByTagAndAnActivityCreditsItsPointsAndOpensItsPage() {
        open(ContentTab.ACTIVITIES)
        shows("Enter a code")
        // The activities list is identified as the scrollable node that contains the code-entry
        // item, and its semantics id is kept.
        val listId = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Enter a code"))).fetchSemanticsNode().id
        // Matching by that id keeps every later scroll on this same list, even as its children
        // change under the scrolling.
        val list = compose.onNode(SemanticsMatcher("the activities") { it.id == listId })
        // performScrollToNode fails when no child matches, so each pair checks that a tag heading
        // and one activity under it both exist.
        for ((tag, activity) in listOf("WATCH" to "Watch a race live", "LEARN" to "Racing rules quiz", "LISTEN" to "Listen to the podcast")) {
            list.performScrollToNode(hasText(tag))
            list.performScrollToNode(hasText(activity))
        }
        // Scrolls back to the first section so the activity to tap is composed again.
        list.performScrollToNode(hasText("WATCH"))
        tap("Watch a race live")
        awaitDestination(R.id.activityDetailsFragment)
        // Taken from the success destination's navigation arguments. It stays null until that
        // destination is reached, which until waits for.
        var successPoints: Int? = null
        // Registered before Start so the move to the success destination is seen. The immediate
        // callback with the current destination is ignored by the id check.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            if (destination.id == R.id.activitySuccessFragment) successPoints = arguments?.getInt("points")
        }
        tap("Start")
        // Credited: the success sheet shows the points and the activity's page opens.
        assertEquals(150, until { successPoints })
        // The page is whichever WebViewFragment is now shown, with its root view read as a
        // ViewGroup.
        val page = until { (main.shownFragment as? WebViewFragment)?.view as ViewGroup? }
        // single() also asserts that the fragment holds exactly one WebView.
        assertEquals("${server.baseUrl}/activities/watch-live", shadowOf(page.findViewsOfType(WebView::class.java).single()).lastLoadedUrl)
        // 1,650 less the 150 credited leaves 1,500, the same start the other balances fit.
        assertEquals(1650, balance())
    }

    @Test
    fun scannedCodesAddPointsUnlockVipDaysOrShowTheirError() {
        // Granted before the app starts, so the scanner opens its camera without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        open(ContentTab.HOME)
        // A loyalty code's scanner, as a link opens it: a code the server refuses shows its error,
        // and after a retry a good one adds its points on the activities tab.
        navController.navigate(ContentDirections.redeem(false))
        // Waits for the scanner screen before the first screenshot.
        redeemScreen()
        screenshot(main, "redeem-scan")
        // A link without a code is refused at once, with no request
        scan("https://example.com/redeem")
        // A link without a code and a code the server refuses both end on this same title.
        until { redeemTitle().takeIf { it == "Code not accepted" } }
        redeemScreen().requireView().requireViewById<View>(R.id.redeem_failure_button).performClick()
        scan("https://example.com/redeem?code=NO-SUCH-CODE")
        until { redeemTitle().takeIf { it == "Code not accepted" } }
        screenshot(main, "redeem-refused")
        redeemScreen().requireView().requireViewById<View>(R.id.redeem_failure_button).performClick()
        scan("https://example.com/redeem?code=HARBOUR-BONUS-500&experienceDeviceId=kiosk-1")
        awaitDestination(R.id.activitySuccessFragment)
        shows("+500 POINTS")
        // 2,000 is the 1,500 start plus the code's 500.
        assertEquals(2000, balance())
        // A credited scan leaves the home screen on the activities tab, given as that tab's index
        // in ContentTab.all().
        assertEquals(ContentTab.all().indexOf(ContentTab.ACTIVITIES), shownTab())

        // Settings → Redeem VIP: a VIP code unlocks the VIP race days, and its button leads to the races.
        tap("CONTINUE")
        awaitDestination(R.id.homeFragment)
        // Reached by navigating directly; the Redeem VIP item then opens the same scanner screen.
        navController.navigate(ContentDirections.settings())
        tap("Redeem VIP")
        // Here a bare code, not a link, is scanned and accepted.
        scan("VIP-CADIZ-0042")
        until { redeemTitle().takeIf { it == "Code redeemed" } }
        screenshot(main, "redeem-vip-redeemed")
        redeemScreen().requireView().requireViewById<View>(R.id.redeem_failure_button).performClick()
        awaitDestination(R.id.homeFragment)
        // After the redeemed code, the button leads home to the races tab, and the race state
        // store reports itself active.
        assertEquals(ContentTab.all().indexOf(ContentTab.RACES), shownTab())
        assertTrue(get<RaceStateStore>().isActive())
        // Waits for any RecyclerView whose adapter is a RaceListAdapter with items, whichever
        // recycler holds it.
        val calendar = until { (main.shownFragment!!.requireView() as ViewGroup).findViewsOfType(RecyclerView::class.java)
            .firstNotNullOfOrNull { it.adapter as? RaceListAdapter }?.takeIf { it.itemCount > 0 } }
        // Rows other than events are filtered out. single throws unless exactly one event has this
        // short name.
        val sydney = (0 until calendar.itemCount).map { calendar.getItem(it) }.filterIsInstance<RaceEvent>().single { it.shortName == "Sydney" }
        // Both of this event's days are displayable once the VIP code is redeemed.
        assertEquals(listOf("day-sydney-1", "day-sydney-2"), sydney.displayableRaceDays!!.map { it.contentfulId })
    }

    @Test
    fun nearOffersAUserWithoutAnAccountToCreateOrConnectOne() {
        open(ContentTab.NEAR, "mia.holt@example.com", "Dock-Line-42")
        // Each pair is a link label and the page name expected at the end of the address that
        // loads.
        for ((link, page) in listOf("CONNECT MY NEAR ACCOUNT" to "near_connect_account", "CREATE A NEAR ACCOUNT" to "near_create_account")) {
            tap(link)
            awaitDestination(R.id.minoVelFragment)
            // The signed-in page: the auth address with the user's token and the page's name.
            val address = until { (main.shownFragment!!.view as ViewGroup?)?.findViewsOfType(WebView::class.java)?.singleOrNull()?.let { shadowOf(it).lastLoadedUrl } }
            // The token between prefix and suffix varies from one sign-in to the next, so only the
            // two ends are checked. The address itself is the failure message.
            assertTrue(address, address.startsWith("${server.baseUrl}/user/auth/?contentonly=true&mobileToken=") && address.endsWith("&pageName=$page"))
            // Back returns to home, where the next link in the loop is tapped.
            main.onBackPressedDispatcher.onBackPressed()
            awaitDestination(R.id.homeFragment)
        }
    }

    @Test
    fun nearRedeemsTheSeasonPassAndShowsTheWalletsCollectibles() {
        open(ContentTab.NEAR)
        // Claiming the season pass moves to its success destination before returning home.
        tap("CLAIM")
        awaitDestination(R.id.seasonPassSuccessFragment)
        shows("CLAIMED")
        tap("CONTINUE")
        awaitDestination(R.id.homeFragment)
        shows("avamarsh.near")
        shows("YOUR COLLECTIBLES")
        shows("Dubai final")
        screenshot(main, "near-wallet")
        assertEquals(500, balance())
    }
}
