package com.draravel.secondscreen.engine

import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.config.RemoteConfigSource as BroadcasterConfigApi
import app.config2.BroadcasterConfigRepository
import app.config2.RemoteConfigSource
import app.contentful.launchAndWait
import app.contentful.waitForMainLoop
import app.localevent.RaceDataNotifier
import app.localevent.RaceEventRepository
import app.prefs.RaceStateStore
import app.replay.soldavo.SoldavoJavaScriptBridge
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.controllers.video.LiveVideoController
import com.draravel.secondscreen.engine.controllers.video.VideoController
import com.draravel.secondscreen.engine.controllers.video.VideoController.VideoType
import com.draravel.secondscreen.engine.controllers.video.VideoPlayer
import com.draravel.secondscreen.engine.controllers.video.VideoReplayController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.AppAgainstStandInTest
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Engine.loadVideo as a race's Watch and Replay buttons call it, on the stand-in's season: Cadiz is
 * racing now, Dubai finished days ago, Sydney finished hours ago (inside the broadcaster's 48 hour
 * replay delay) and its first day is for VIPs only.
 */
@RunWith(RobolectricTestRunner::class)
class EngineTest : AppAgainstStandInTest() {

    @Before
    fun preload() {
        val config = get<RemoteConfigSource>()
        launchAndWait(config.getContentfulRemoteConfigFlow())
        get<BroadcasterConfigApi>().setRemoteConfig(launchAndWait(config.getRemoteConfigFlow()).response!!)
        launchAndWait(get<BroadcasterConfigRepository>().getBroadcasterConfigFlow())
        launchAndWait(get<RaceEventRepository>().loadRaceEvents())
    }

    private val engine get() = get<Engine>()

    /** What Watch or Replay on the event does: Engine.loadVideo, then the controller it picked. */
    private fun watch(shortName: String): VideoController? {
        val event = get<RaceEventRepository>().raceEvents!!.first { it.shortName == shortName }
        engine.loadVideo(event.contentfulId, skipLive = false, skipLoad = false)
        return engine.getCurrentController()
    }

    @Test
    fun liveDayGetsTheLiveControllerAndItsTimeDrivesTheRaceData() {
        val controller = watch("Cadiz")

        assertTrue(controller is LiveVideoController)
        assertEquals("day-cadiz-1", controller!!.raceDay!!.contentfulId)
        // the video's clock feeds the race data through the time source
        val race = controller.raceDay!!.races!!.first()
        controller.timeSink!!.onTime(race.startDateTime.plusMinutes(2).toDate())
        waitForMainLoop { get<RaceDataNotifier>().latestSnapshot != null }
        assertEquals(race.raceId, get<RaceDataNotifier>().latestSnapshot!!.raceData.raceStatus!!.raceId)
    }

    @Test
    fun finishedDayGetsTheReplayControllerUntilPlaybackStops() {
        val controller = watch("Dubai")

        assertTrue(controller is VideoReplayController)
        assertEquals("day-dubai-1", controller!!.raceDay!!.contentfulId)
        // the cells' streams: the world feed leads, the umpire's view is the schematic
        assertEquals("World feed", controller.preferredStream(VideoType.MAIN)!!.name)
        assertEquals("Umpire", controller.preferredStream(VideoType.SCHEMATIC)!!.name)

        // leaving the race view drops the controller and clears its day
        engine.stopPlayback()
        assertNull(engine.getCurrentController())
        assertNull(controller.raceDay)
    }

    @Test
    fun theReplayDayPickedLastIsResumed() {
        val controller = watch("Dubai")!!
        controller.setRaceDay(controller.raceEvent!!.displayableRaceDays!!.last()) // the Race tab's pick
        engine.stopPlayback()

        assertEquals("day-dubai-2", watch("Dubai")!!.raceDay!!.contentfulId)
    }

    @Test
    fun embargoedReplayAndVipOnlyDayAreRefusedUntilTheVipPass() {
        assertNull(watch("Sydney"))

        get<RaceStateStore>().setMuted(true) // what redeeming a VIP code stores

        assertEquals("day-sydney-1", watch("Sydney")!!.raceDay!!.contentfulId)
    }

    @Test
    fun livePlayerPageGetsItsChannelOnceLoadedAndReportsBuffering() {
        val controller = watch("Cadiz")!!
        val buffering = mutableListOf<Boolean>()
        val listener = object : VideoController.VideoListener {
            override fun onOverlayVisibilityChanged(visible: Boolean, videoType: VideoType) {}
            override fun onPlayerDetached(player: VideoPlayer, videoType: VideoType) {}
            override fun onBufferingChanged(isBuffering: Boolean, videoType: VideoType) { buffering += isBuffering }
        }
        controller.addListener(listener)

        // the broadcaster's region gives the channels; the race view plays the main one in a cell
        val stream = controller.preferredStream(VideoType.MAIN)!!
        controller.switchStream(stream, VideoType.MAIN)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val cell = FrameLayout(activity).also { activity.setContentView(it) }
        controller.playerFor(VideoType.MAIN)!!.attach(cell, VideoType.MAIN, controller)
        val page = shadowOf(cell.findViewById<WebView>(R.id.dal_webview))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("file:///android_asset/soldavo/player.html", page.lastLoadedUrl)
        assertNull(page.lastEvaluatedJavascript) // the page's functions are not there yet
        page.webViewClient.onPageFinished(cell.findViewById(R.id.dal_webview), page.lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        val vdnUrl = controller.raceDay!!.liveStreams!!.first().vdnUrl
        assertEquals("javascript:reinitSoldavoClient('$vdnUrl', '${stream.streamId}', false)", page.lastEvaluatedJavascript)

        // what the page reports through the bridge reaches the race view as buffering changes
        val bridge = page.getJavascriptInterface("Android") as SoldavoJavaScriptBridge
        for (state in listOf("connecting", "playing", "buffering")) bridge.onClientStateChanged(state)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), buffering)
    }
}
