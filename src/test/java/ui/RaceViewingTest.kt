package ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfigSource as BroadcasterConfigApi
import app.config2.BroadcasterConfigRepository
import app.config2.RemoteConfigSource
import app.localevent.RaceDataNotifier
import app.localevent.RaceDataTypeRepository
import app.localevent.RaceEventRepository
import app.prefs.RaceStateStore
import app.request.RequestTask
import app.teams.TeamsProvider
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.Engine
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import com.draravel.secondscreen.engine.controllers.video.LiveVideoController
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoControllerBase
import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import com.draravel.secondscreen.ui.components.styled.StyledTextView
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
import com.draravel.secondscreen.ui.screens.content.race.videocontrols.views.VideoSubControlLayoutCell
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import app.AppAgainstStandInTest
import app.contentful.launchAndWait
import app.contentful.waitForMainLoop
import org.junit.Before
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
 * app's own Koin module and the back-end stand-in's race data. The video time that a player would
 * report is handed to the controller's time sink, since no video plays here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RaceViewingTest : AppAgainstStandInTest() {

    @Before
    fun preload() {
        val config = get<RemoteConfigSource>()
        run(config.getContentfulRemoteConfigFlow())
        get<BroadcasterConfigApi>().setRemoteConfig(run(config.getRemoteConfigFlow()).response!!)
        run(get<TeamsProvider>().getTeamsLoader())
        run(get<RaceDataTypeRepository>().loadRaceDataTypes())
        run(get<BroadcasterConfigRepository>().getBroadcasterConfigFlow())
        run(get<RaceEventRepository>().loadRaceEvents())
    }

    private fun waitFor(done: () -> Boolean) = waitForMainLoop(done)

    private fun <T, R> run(task: RequestTask<T, R>): RequestTask<T, R> = launchAndWait(task)

    /** Opens the race view as the Watch and Replay buttons do. */
    private fun open(raceEventId: String, forceReplay: Boolean, tutorialSeen: Boolean = true): RaceViewingActivity {
        get<RaceStateStore>().setReminderEnabled(tutorialSeen)
        val intent = Intent(ApplicationProvider.getApplicationContext(), RaceViewingActivity::class.java)
            .putExtra("race_event_id", raceEventId)
            .putExtra("force_replay", forceReplay)
        return Robolectric.buildActivity(RaceViewingActivity::class.java, intent).setup().get()
    }

    private val controller get() = get<Engine>().getCurrentController()!!

    /** Video time [minutes] after the start of the day's first race, until its race data is shown. */
    private fun playRaceAt(minutes: Int, afterEnd: Boolean = false) {
        val race = controller.raceDay!!.races!!.first()
        val time = (if (afterEnd) race.endDateTime else race.startDateTime).plusMinutes(minutes).toDate()
        val notifier = get<RaceDataNotifier>()
        controller.timeSink!!.onTime(time)
        waitFor { notifier.latestSnapshot?.time == time }
        shadowOf(Looper.getMainLooper()).idle()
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

    private fun RaceViewingActivity.openControls(): RaceVideoControlsFragment {
        val cell = race().requireView().all<RaceViewingGrid>().single()
            .findCell(RaceViewComponent.ComponentType.Video(VideoController.VideoType.MAIN))!!
        (cell.content as LegNumberAttachListener.ComponentContent.VideoContent).frameLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
    fun watchOnALiveDayFillsTheDataCells() {
        val activity = open("ev-cadiz", forceReplay = false)

        assertTrue(controller is LiveVideoController)
        playRaceAt(2)
        activity.assertDialFilled()
        activity.draw("race-watch-now")
    }

    @Test
    fun replayOnAFinishedDayFillsTheDataCells() {
        val activity = open("ev-dubai", forceReplay = true)

        assertTrue(controller is VideoReplayController)
        assertEquals("day-dubai-1", controller.raceDay!!.contentfulId)
        playRaceAt(3)
        activity.assertDialFilled()
        activity.closeControls()
        activity.draw("race-watch-replay")
    }

    @Test
    fun controlsPlayPauseSeekAndSwitchCameraAndLayout() {
        val activity = open("ev-dubai", forceReplay = true)
        (controller as VideoControllerBase).playbackState = VideoController.PlaybackState.PLAYING // the player is ready
        // A replay opens with its controls showing, on the race tab.
        val controls = activity.fragment<RaceVideoControlsFragment>()
        activity.draw("controls-race")
        val playback = controls.childFragmentManager.fragments.filterIsInstance<VideoPlaybackControlsFragment>().single()
        val view = playback.requireView()

        view.requireViewById<View>(R.id.video_playback_pause_button).performClick()
        assertEquals(VideoController.PlaybackState.PAUSED, controller.playbackState)
        view.requireViewById<View>(R.id.video_playback_play_button).performClick()
        assertEquals(VideoController.PlaybackState.PLAYING, controller.playbackState)

        val seekBar = view.requireViewById<SeekBar>(R.id.video_playback_seek_bar)
        seekBar.max = 600_000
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
        val activity = open("ev-dubai", forceReplay = true)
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
        val activity = open("ev-dubai", forceReplay = true)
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
        val first = open("ev-dubai", forceReplay = true, tutorialSeen = false)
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
