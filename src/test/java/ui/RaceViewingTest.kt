package ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.localevent.RaceDataNotifier
import app.prefs.RaceStateStore
import app.replay.soldavo.SoldavoJavaScriptBridge
import app.ui.racecell.RaceCellView
import app.teams.TeamsProvider
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import com.draravel.secondscreen.engine.controllers.video.LiveVideoController
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import com.draravel.secondscreen.ui.components.views.SoldavoVideoPlayerView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.RaceViewingActivity
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.DataTextView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial.LargeDialView
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.LegNumberAttachListener
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewComponent
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.grid.RaceViewingGrid
import com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.teamchoosing.FollowingTeamChoosingFlag
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.RaceVideoControlsFragment
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.VideoPlaybackControlsFragment
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlCameraCell
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlHighlightCell
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlLayoutCell
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import app.AppAgainstStandInTest
import app.ui.util.childViews
import app.ui.util.findViewsOfType
import com.draravel.secondscreen.ui.screens.content.ContentTab
import com.draravel.secondscreen.ui.screens.content.HomeFragment
import com.draravel.secondscreen.ui.screens.content.race.RaceListAdapter
import com.draravel.secondscreen.ui.screens.content.race.RaceListAdapter.RaceEventViewHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Watching a race from the app's start: the race view opened as the race screens open it, with the
 * app's own Koin module and the back-end stand-in's race data and replay streams. A replay plays
 * as the main looper's clock moves on; the live player's page reports through its bridge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RaceViewingTest : AppAgainstStandInTest() {

    /**
     * Starts the app signed in, picks the races tab and taps the Watch or Watch replay button of
     * the race whose title holds [race]; the race view opens as that button starts it.
     */
    private fun open(race: String, tutorialSeen: Boolean = true): RaceViewingActivity {
        get<RaceStateStore>().setReminderEnabled(tutorialSeen)
        val main = startApp("ava.marsh@example.com", "Sail-Fast-2025")
        val home = await { main.shownFragment as? HomeFragment }
        home.requireView().requireViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = ContentTab.all().indexOf(ContentTab.RACES)
        val list = await { (home.requireView() as ViewGroup).findViewsOfType(RecyclerView::class.java).firstOrNull { (it.adapter?.itemCount ?: 0) > 0 && it.adapter is RaceListAdapter } }
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            (await { list.findViewHolderForAdapterPosition(position) } as? RaceEventViewHolder)?.takeIf { race in it.title.text }
        }
        shadowOf(main).clearNextStartedActivities()
        row.actionButton.performClick()
        return Robolectric.buildActivity(RaceViewingActivity::class.java, await { shadowOf(main).nextStartedActivity }).setup().get()
    }

    private val controller get() = get<Engine>().getCurrentController()!!

    /** Lets the app run, its clock moving on 100 ms at a time, until [read] gives a value. */
    private fun <T> play(read: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Seeks the replay to [minutes] after the start of the day's first race (or its end), as a
     * highlight does, and plays it until the race data of that time is shown.
     */
    private fun playRaceAt(minutes: Int, afterEnd: Boolean = false) {
        val race = controller.raceDay!!.races!!.first()
        val time = (if (afterEnd) race.endDateTime else race.startDateTime).plusMinutes(minutes).toDate()
        (controller as VideoReplayController).seekToDate(time)
        val notifier = get<RaceDataNotifier>()
        play { notifier.latestSnapshot?.time?.takeIf { it.time - time.time in 0..15_000 } }
    }

    private fun RaceViewingActivity.race() = fragment<RaceViewingFragment>()

    private inline fun <reified F : Fragment> RaceViewingActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    private inline fun <reified F : Fragment> RaceViewingActivity.hasFragment() =
        supportFragmentManager.fragments.any { it is F }

    private val RaceViewingActivity.dial get() = race().requireView().all<LargeDialView>().single()

    private fun noData() = ApplicationProvider.getApplicationContext<android.content.Context>()
        .getString(R.string.screens_content_race_race_viewing_data_no_data_text)

    /**
     * The dial has a size on the phone screen and its values, as shown (between the hair spaces
     * that a styled text adds), show the race data: at least three of them hold a value.
     */
    private fun RaceViewingActivity.assertDialFilled() {
        val dial = dial
        assertTrue("dial ${dial.width}x${dial.height}", dial.width > 0 && dial.height > 0)
        val noData = StyledTextView.SPAN_SPACER + noData() + StyledTextView.SPAN_SPACER
        val values = dial.all<DataTextView>().map { it.text.toString() }
        assertTrue(values.toString(), values.count { it != noData } >= 3)
    }

    /**
     * Draws the race screen into target/NAME.png as it rests: its fades and the drawers' slide
     * done, and the views' own animations (a leaderboard rank's fade in), which run only as a
     * device draws frames, ended.
     */
    private fun RaceViewingActivity.draw(name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        window.decorView.tree().forEach { it.clearAnimation() }
        screenshot(this, name)
    }

    /** A tap beside the controls that a replay opens with closes them, as a user does to see the race. */
    private fun RaceViewingActivity.closeControls() {
        fragment<RaceVideoControlsFragment>().requireView().performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The playback controls (seek bar, play and pause) within the controls. */
    private fun RaceVideoControlsFragment.playback() =
        childFragmentManager.fragments.filterIsInstance<VideoPlaybackControlsFragment>().single()

    /** The grid's cell for [type]'s video, where its player goes. */
    private fun RaceViewingActivity.videoCell(type: VideoController.VideoType) =
        (race().requireView().all<RaceViewingGrid>().single().findCell(RaceViewComponent.ComponentType.Video(type))!!.content
            as LegNumberAttachListener.ComponentContent.VideoContent).frameLayout

    /** Whether the loading spinner that a player puts in [type]'s video cell shows. */
    private fun RaceViewingActivity.spinnerShown(type: VideoController.VideoType) =
        videoCell(type).childViews.any { it is ProgressBar && it.isShown }

    /**
     * A tap on the main video opens the controls. The app is not let run before the next step:
     * while a replay plays they hide two seconds after they open, and on the race screen an idle
     * looper runs the values' animations frame by frame, each frame moving the clock on.
     */
    private fun RaceViewingActivity.openControls(): RaceVideoControlsFragment {
        videoCell(VideoController.VideoType.MAIN).performClick()
        supportFragmentManager.executePendingTransactions()
        return fragment()
    }

    /** Picks the controls' tab with this title, as a tap on it does. */
    private fun Fragment.selectTab(title: Int) {
        val tabs = requireView().all<TabLayout>().single()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
            .single { tab -> tab.customView!!.all<TextView>().any { it.text.trim() == getString(title) } }.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The cells of the controls' showing tab, laid out as on a phone screen. */
    private inline fun <reified C : View> Fragment.cells(): List<C> {
        val root = requireView()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root.all<C>()
    }

    @Test
    fun watchOnALiveDayTakesTheLiveClockFromItsPlayer() {
        val activity = open("Cadiz")
        assertTrue(controller is LiveVideoController)

        // The main cell's player page reports as player.html does in a browser (Robolectric's
        // WebView runs no script): connected, playing, and the live clock.
        val player = activity.videoCell(VideoController.VideoType.MAIN).all<SoldavoVideoPlayerView>().single()
        val page = shadowOf(player.requireViewById<WebView>(R.id.dal_webview)).getJavascriptInterface("Android") as SoldavoJavaScriptBridge
        page.onClientStateChanged("connecting")
        page.onClientStateChanged("connected")
        page.onPlaybackStateChanged("playing")
        page.onTimestamp(System.currentTimeMillis())
        val notifier = get<RaceDataNotifier>()
        play { notifier.latestSnapshot?.raceData }
        activity.assertDialFilled()
        assertFalse(activity.spinnerShown(VideoController.VideoType.MAIN))
        activity.draw("race-watch-now")
    }

    @Test
    fun aReplayPausesAndPlaysThroughItsButtonsAndPlaysARaceFromItsHighlight() {
        val activity = open("Dubai")
        assertTrue(controller is VideoReplayController)
        assertEquals("day-dubai-1", controller.raceDay!!.contentfulId)

        // A replay opens with its controls: once it plays they show its seek bar, moving, and its
        // pause button, which stops it, and then the play button, which starts it again.
        val controls = activity.fragment<RaceVideoControlsFragment>()
        val view = controls.playback().requireView()
        val seekBar = view.requireViewById<SeekBar>(R.id.video_playback_seek_bar)
        val pause = view.requireViewById<View>(R.id.video_playback_pause_button)
        val playButton = view.requireViewById<View>(R.id.video_playback_play_button)
        val at = play { seekBar.progress.takeIf { seekBar.isShown && pause.isShown } }
        play { seekBar.progress.takeIf { it > at } }
        assertFalse(listOf(VideoController.VideoType.MAIN, VideoController.VideoType.SCHEMATIC).any { activity.spinnerShown(it) })
        pause.performClick()
        assertEquals(VideoController.PlaybackState.PAUSED, controller.playbackState)
        play { playButton.takeIf { it.isShown && !pause.isShown } }
        activity.draw("controls-replay-paused")
        val paused = seekBar.progress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(paused, seekBar.progress)
        playButton.performClick()
        assertEquals(VideoController.PlaybackState.PLAYING, controller.playbackState)
        play { seekBar.progress.takeIf { it > paused && pause.isShown } }

        // Race 2, picked by its row on the race tab, closes the controls and plays from the day's
        // lead-in before its start (the stand-in's data gives one minute).
        val day = controller.raceDay!!
        controls.cells<RaceCellView>().single { it.raceDay === day && it.race?.shortName == "R2" }.performClick()
        val leadIn = day.races!![1].startDateTime.toDate().time - 60_000 - day.replayStreams!!.startTime.time
        val from = controller.currentPosition()!!
        assertTrue("$from, lead-in at $leadIn", from - leadIn in 0..5_000)
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(!activity.hasFragment<RaceVideoControlsFragment>())
        play { controller.currentPosition()!!.takeIf { it > from } }
        activity.draw("race-picked")

        // The first race's start, picked among the highlights, closes the controls and plays the race
        val again = activity.openControls()
        again.selectTab(R.string.screens_content_race_video_controls_tab_highlight_title)
        again.cells<VideoSubControlHighlightCell>().first().performClick()
        val notifier = get<RaceDataNotifier>()
        val start = controller.raceDay!!.races!!.first().startDateTime.toDate()
        play { notifier.latestSnapshot?.time?.takeIf { it > start } }
        activity.assertDialFilled()
        activity.draw("race-watch-replay")
    }

    @Test
    fun controlsSeekAndSwitchCameraAndLayout() {
        val activity = open("Dubai")
        // A replay opens with its controls showing, on the race tab.
        val controls = activity.fragment<RaceVideoControlsFragment>()
        val playback = controls.playback()
        val seekBar = playback.requireView().requireViewById<SeekBar>(R.id.video_playback_seek_bar)
        play { seekBar.takeIf { it.isShown } }
        activity.draw("controls-race")
        // Paused, the controls stay until they are closed.
        play { playback.requireView().requireViewById<View>(R.id.video_playback_pause_button).takeIf { it.isShown } }.performClick()

        seekBar.progress = 120_000
        playback.onStopTrackingTouch(seekBar)
        assertEquals(120_000L, controller.currentPosition())

        controls.selectTab(R.string.screens_content_race_video_controls_tab_highlight_title)
        activity.draw("controls-highlights")
        // Camera tab: the umpire feed replaces the world feed on the main video.
        controls.selectTab(R.string.screens_content_race_video_controls_tab_camera_title)
        activity.draw("controls-camera")
        controls.cells<VideoSubControlCameraCell>().single { it.stream?.name == "Umpire" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Umpire", controller.streamFor(VideoController.VideoType.MAIN)?.name)

        // Layout tab: the advanced layout is picked and the controls close.
        val controlsAgain = activity.openControls()
        controlsAgain.selectTab(R.string.screens_content_race_video_controls_tab_layout_title)
        activity.draw("controls-layout")
        controlsAgain.cells<VideoSubControlLayoutCell>().single { it.configuration == RaceViewingConfiguration.ADVANCED }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.hasFragment<RaceVideoControlsFragment>())
        assertEquals(RaceViewingConfiguration.ADVANCED.gridItems.size,
            activity.race().requireView().all<RaceViewingGrid>().single().all<LegNumberAttachListener>().size)
        activity.draw("race-advanced")
    }

    @Test
    fun aChosenTeamIsFollowedAndTheResultsDrawerListsTheOrder() {
        val activity = open("Dubai")
        activity.closeControls()
        playRaceAt(3)

        activity.dial.all<FollowingTeamChoosingFlag>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.draw("team-drawer")
        val list = activity.fragment<TeamSelectFragment>().requireView().all<RecyclerView>().single()
        list.measure(800, 2000); list.layout(0, 0, 800, 2000)
        val france = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }
            .single { it.itemView.all<TextView>().any { t -> t.text.contains("France") } }
        france.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("FRA", activity.dial.all<FollowingTeamChoosingFlag>().single().flagText?.trim())

        playRaceAt(2, afterEnd = true)

        val snapshot = get<RaceDataNotifier>().latestSnapshot!!.raceData
        val expected = get<TeamsProvider>().activeTeams!!.sortedBy { snapshot.findBoatStatus(it.abbreviation)!!.rank }
        activity.draw("results-drawer")
        val rows = activity.fragment<RaceResultsFragment>().requireView().all<RecyclerView>().single()
        rows.measure(800, 2000); rows.layout(0, 0, 800, 2000)
        val shown = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.all<TextView>().joinToString { t -> t.text } }
        assertEquals(expected.size, shown.size)
        expected.zip(shown).forEach { (team, row) -> assertTrue("$row: ${team.name}", row.contains(team.abbreviation)) }
    }

    @Test
    fun aDialValueOpensItsEducationSheet() {
        val activity = open("Dubai")
        activity.closeControls()
        playRaceAt(3)

        // The dial's bottom-left value opens the education sheet for its data key.
        val value = activity.dial.requireViewById<DataTextView>(R.id.large_dial_bottom_left_value)
        activity.dial.requireViewById<View>(R.id.large_dial_bottom_left_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        activity.draw("education-sheet")
        val type = value.dataKey!!.getDataType()!!
        val sheet = activity.fragment<EducationFragment>().requireView().all<TextView>().map { it.text.trim().toString() }
        assertTrue(sheet.toString(), sheet.any { it.contains(type.name) })
        assertTrue(sheet.toString(), sheet.contains(type.shortDescription))
    }

    @Test
    fun tutorialShowsOnceAndIsDismissed() {
        val first = open("Dubai", tutorialSeen = false)
        assertTrue(first.hasFragment<AspectRatioFragment>())
        first.draw("tutorial")

        first.fragment<AspectRatioFragment>().requireView().requireViewById<View>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!first.hasFragment<AspectRatioFragment>())
        first.finish()

        get<RaceStateStore>().let { assertTrue(it.isLive()) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), RaceViewingActivity::class.java)
            .putExtra("race_event_id", "ev-dubai").putExtra("force_replay", true)
        val second = Robolectric.buildActivity(RaceViewingActivity::class.java, intent).setup().get()
        assertTrue(!second.hasFragment<AspectRatioFragment>())
        assertNotEquals(null, second.race())
    }
}

private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

private fun View.tree(): List<View> =
    listOf(this) + (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tree() } else emptyList())
