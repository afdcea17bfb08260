package home

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.AppAgainstStandInTest
import app.home.RaceListFragment
import app.news.NewsFragment
import app.ui.util.findViewsOfType
import com.draravel.secondscreen.R
import dialogs.AlertDialogFragment
import com.draravel.secondscreen.ui.screens.content.HomeFragment
import com.draravel.secondscreen.ui.screens.content.race.RaceListAdapter.RaceEventViewHolder
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.RaceViewingActivity
import com.draravel.secondscreen.ui.screens.root.LaunchActivity
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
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
import settings.BooleanSetting
import settings.SettingsStore

/**
 * The main screen's tabs as a signed-in user reaches them from the app's start, against the
 * back-end stand-in: home, the races calendar, the leaderboard, news, and links that open a tab or
 * a race from a cold start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabsTest : AppAgainstStandInTest() {
    @get:Rule val compose = createEmptyComposeRule()

    private fun start(intent: Intent? = null): FragmentActivity = startApp("ava.marsh@example.com", "Sail-Fast-2025", intent)

    private val FragmentActivity.home get() = await { shownFragment as? HomeFragment }

    /**
     * Taps the tab bar's tab [title] at its place in the window, as a finger does: the touch goes to
     * the window, and nothing may be drawn over the bar there.
     */
    private fun HomeFragment.tab(title: String) {
        val bar = requireView().findViewById<ViewGroup>(R.id.bottom_app_bar_parent)!!
        val item = bar.findViewsOfType(BottomNavigationItemView::class.java).first { it.itemData?.title.toString() == title }
        val place = IntArray(2).also { item.getLocationInWindow(it) }
        val (x, y) = place[0] + item.width / 2f to place[1] + item.height / 2f
        val decor = requireActivity().window.decorView
        assertTrue("$title is covered", generateSequence(decor.drawnTopmostAt(x, y)) { it.parent as? View }.contains(bar))
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            decor.dispatchTouchEvent(touch)
            touch.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown main tab's sub-tab [index] (Race, Leaderboard, News), selected as a tap does. */
    private fun HomeFragment.subTab(index: Int): Fragment {
        val page = requireView().findViewById<ViewPager>(R.id.view_pager)!!.let { adapter.getItem(it, it.currentItem)!! }
        page.requireView().findViewById<TabLayout>(R.id.races_tab_layout)!!.getTabAt(index)!!.select()
        return await { page.childFragmentManager.findFragmentByTag("f$index")?.takeIf { it.isResumed } }
    }

    /** The race list's row at [position], scrolled to as the user does. */
    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        scrollToPosition(position)
        return await { findViewHolderForAdapterPosition(position) }
    }

    /** A row as the user reads it: a season's title, or a race's title and the buttons it offers. */
    private fun RecyclerView.ViewHolder.reads(): String? = when (this) {
        is RaceEventViewHolder -> "${title.text.trim()}: " + listOfNotNull(
            actionButton.text?.trim().takeIf { actionButton.visibility == View.VISIBLE },
            "Replay".takeIf { miniReplayButton.visibility == View.VISIBLE },
            "Tickets".takeIf { miniTicketsButton.visibility == View.VISIBLE },
            "replay countdown".takeIf { replayCountdown.visibility == View.VISIBLE },
        ).joinToString()
        else -> itemView.findViewById<TextView>(R.id.seasonHeaderText)?.text?.toString()
    }

    private fun RecyclerView.click(position: Int) = (row(position) as RaceEventViewHolder).actionButton.performClick()

    private fun FragmentActivity.started(): Intent = await { shadowOf(this).nextStartedActivity }

    @Test
    fun homeShowsPointsNextRaceLeaderboardAndAnAlertThatCanBeDismissed() {
        get<SettingsStore>().set(BooleanSetting.IS_NO_SPOILERS_MODE_ON, false)
        val main = start()
        val list = hasScrollToKeyAction() and hasParent(hasAnyChild(hasText("AVA MARSH")))
        val cadizAlert = "Racing is under way in Cadiz: watch it live now."
        compose.waitUntil(10_000) { compose.onAllNodesWithText(cadizAlert, substring = true).fetchSemanticsNodes().isNotEmpty() }
        screenshot(main, "home")
        compose.onNode(list).performScrollToKey("points")
        compose.onNode(hasText("1,500") and hasParent(list)).assertExists()

        compose.onNode(list).performScrollToKey("nextRace")
        compose.onNode(hasText("BAY OF CADIZ") and hasParent(list)).assertExists()
        // Cadiz started 45 minutes ago: its countdown stands at zero
        assertEquals(4, compose.onAllNodes(hasText("00") and hasAnyAncestor(list)).fetchSemanticsNodes().size)
        screenshot(main, "home-next-race")
        compose.onNode(list).performScrollToKey("leaderboard")
        compose.onNode(hasText("GREAT BRITAIN", substring = true) and hasText("LEADERBOARD", substring = true)).assertExists()

        compose.onNode(list).performScrollToKey("alert")
        compose.onNode(hasContentDescription("Clear") and hasAnyAncestor(list)).performClick()
        // The next alert not yet dismissed takes its place.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Replays of Sydney", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(cadizAlert, substring = true)).assertDoesNotExist()
    }

    @Test
    fun racesListTheSeasonWithWatchReplayAndTicketsAsEachRaceAllows() {
        val main = start()
        main.home.tab("RACES")
        val list = main.home.subTab(0).requireView().findViewById<RecyclerView>(R.id.contents)!!
        val count = await { list.adapter?.itemCount?.takeIf { it > 0 } }

        // Saint-Tropez is ahead with tickets on sale; Cadiz races now (its tickets are sold out);
        // Sydney's open day ended hours ago, its replay closed for 48 hours and its VIP-only day
        // hidden from this user; Dubai finished days ago. No race is live with a replay of an
        // earlier day, so no cell offers the small Replay button.
        assertEquals(
            listOf(
                "Season 5",
                "Saint-Tropez Gulf of Saint-Tropez: Buy tickets",
                "Cadiz Bay of Cadiz: Watch now",
                "Sydney Sydney Harbour: replay countdown",
                "Dubai Season opener, Port Rashid: Watch replay",
            ),
            (0 until count).mapNotNull { list.row(it).reads() },
        )
        shadowOf(main).clearNextStartedActivities() // the home tab's notification permission request
        list.click(3) // Cadiz: Watch now
        val watch = main.started()
        screenshot(main, "races")
        assertEquals(RaceViewingActivity::class.java.name, watch.component!!.className)
        assertEquals("ev-cadiz", watch.getStringExtra("race_event_id"))
        assertEquals(false, watch.getBooleanExtra("force_replay", true))

        list.click(5) // Dubai: Watch replay
        assertEquals("ev-dubai", main.started().getStringExtra("race_event_id"))

        list.click(2) // Saint-Tropez: Buy tickets
        val tickets = main.started()
        assertEquals(Intent.ACTION_VIEW, tickets.action)
        assertEquals("${server.baseUrl}/tickets/saint-tropez", tickets.dataString)
    }

    @Test
    fun leaderboardShowsTheStandings() {
        get<SettingsStore>().set(BooleanSetting.IS_NO_SPOILERS_MODE_ON, false)
        val main = start()
        main.home.tab("RACES")
        main.home.subTab(1)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("GREAT BRITAIN\nTEAM").fetchSemanticsNodes().isNotEmpty() }
        screenshot(main, "leaderboard")
        val rows = compose.onNode(hasAnyChild(hasText("GREAT BRITAIN\nTEAM"))).fetchSemanticsNode().children
        assertEquals(
            listOf("1", "GREAT BRITAIN\nTEAM", "74", "2", "AUSTRALIA\nTEAM", "70", "3", "NEW ZEALAND\nTEAM", "52",
                "4", "FRANCE\nTEAM", "48", "5", "DENMARK\nTEAM", "26"),
            rows.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() },
        )
    }

    @Test
    fun aLeaderboardThatFailsToLoadOffersARetryThatLoadsIt() {
        get<SettingsStore>().set(BooleanSetting.IS_NO_SPOILERS_MODE_ON, false)
        val main = start()
        main.home.tab("RACES")
        server.stop()
        val leaderboard = main.home.subTab(1)
        // The race list, shown when the server stopped, may have raised its own error beneath.
        val error = await { leaderboard.parentFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull { it.targetFragment == leaderboard }?.dialog as AlertDialog? }
        server.start()
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        compose.awaitUi { compose.onAllNodesWithText("GREAT BRITAIN\nTEAM").fetchSemanticsNodes().firstOrNull() }
    }

    @Test
    fun newsOpensItsPage() {
        val main = start()
        main.home.tab("RACES")
        val news = main.home.subTab(2) as NewsFragment
        assertEquals("${server.baseUrl}/news", shadowOf(news.view as WebView).lastLoadedUrl)
    }

    @Test
    fun aLinkNamingATabAndARaceOpensThemFromAColdStart() {
        val link = "https://example.com/open?tab=RACES&race_id=ev-cadiz"
        val main = start(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java).putExtra("link", link))
        val nav = main.home.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
        await { nav.menu.findItem(nav.selectedItemId).title.toString().takeIf { it == "RACES" } }
        assertEquals(RaceListFragment::class.java, main.home.subTab(0).javaClass)
        // Once the races are in, the race the link names is viewed.
        val watch = await { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == RaceViewingActivity::class.java.name } }
        assertEquals("ev-cadiz", watch.getStringExtra("race_event_id"))
    }
}

/** The innermost shown view drawn last at window point ([x], [y]): what a finger there lands on first. */
private fun View.drawnTopmostAt(x: Float, y: Float): View? {
    val at = IntArray(2).also { getLocationInWindow(it) }
    if (!isShown || x < at[0] || y < at[1] || x >= at[0] + width || y >= at[1] + height) return null
    val children = (this as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) }.orEmpty()
    return children.sortedBy { it.z }.asReversed().firstNotNullOfOrNull { it.drawnTopmostAt(x, y) } ?: this
}
