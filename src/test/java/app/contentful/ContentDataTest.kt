/*
 * Drives the app's content and race-data repositories against the test server the way the launch,
 * home and race screens use them. RequestTask loads go through run, which launches them with the
 * app's RequestLauncher and turns the Robolectric main looper until they stop loading. Other loads
 * go through call. Most tests start with preload, because the later repositories read
 * configuration that the earlier steps store. The last two tests show what happens when that order
 * is skipped or the server is down.
 */
package app.contentful

import android.os.Looper
import app.AppAgainstStandInTest
import app.config.RemoteConfigSource as BroadcasterConfigApi
import app.config2.BroadcasterConfigRepository
import app.config2.RemoteConfigSource
import app.leaderboard.LeaderboardRepository
import app.localevent.JalveTixService2
import app.localevent.RaceDataNotifier
import app.localevent.RaceDataTypeRepository
import app.localevent.RaceEventRepository
import app.prefs.RaceStateStore
import app.racedata.BoatDataView
import app.request.RequestLauncher
import app.request.RequestTask
import app.result.Result
import app.season.SeasonGrouper
import app.teams.TeamsProvider
import com.draravel.secondscreen.engine.broadcasterconfigapi.BroadcasterConfigApiImpl
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay.State
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import home.AlertUsecase
import java.net.ConnectException
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.BooleanSetting
import settings.SettingsStore
import timesync.TimeSink
import timesync.TimeSinkHolder
import timesync.TimeSource

/**
 * The content and race data that the launch, home and race screens read, fetched from the
 * back-end stand-in through the app's own Koin module.
 */
@RunWith(RobolectricTestRunner::class)
class ContentDataTest : AppAgainstStandInTest() {

    /**
     * Delegates to waitForMainLoop, which idles the main looper every 10 ms until done is true or
     * 10 s pass. It returns quietly on timeout, so only the assertions that follow fail.
     */
    private fun waitFor(done: () -> Boolean) = waitForMainLoop(done)

    /**
     * Returns the same task it was given, so the caller reads response, error and failure state
     * from it once loading has stopped.
     */
    private fun <T, R> run(task: RequestTask<T, R>): RequestTask<T, R> = launchAndWait(task)

    /** The launch preload, in the order LaunchViewModel runs it. */
    private fun preload() {
        val config = get<RemoteConfigSource>()
        run(config.getContentfulRemoteConfigFlow())
        // The remote config response is handed to the broadcaster config API by hand. Without this
        // step, the broadcaster config flow at the end has no URL, as
        // broadcasterConfigBeforeTheRemoteConfigFails shows.
        get<BroadcasterConfigApi>().setRemoteConfig(run(config.getRemoteConfigFlow()).response!!)
        run(get<TeamsProvider>().getTeamsLoader())
        run(get<RaceDataTypeRepository>().loadRaceDataTypes())
        run(get<BroadcasterConfigRepository>().getBroadcasterConfigFlow())
    }

    @Test
    fun launchPreloadFillsTheRepositories() {
        preload()

        assertEquals(false, get<RemoteConfigRepository>().isDirectApi())
        assertEquals(5, get<RemoteConfigSource>().getRemoteConfig()!!.raceSeasonNumber)
        // The whole list is compared, so the active teams must keep the server's order as well as
        // its members.
        assertEquals(listOf("GBR", "FRA", "AUS", "NZL", "DEN"), get<TeamsProvider>().activeTeams!!.map { it.abbreviation })
        assertEquals(11, get<RaceDataTypeRepository>().raceDataTypes!!.size)
        assertEquals("Harbour Sports TV", get<BroadcasterConfigRepository>().getBroadcasterConfigFlow().response!!.broadcasterName)
    }

    @Test
    fun seasonRacesLoadAndGroupBySeason() {
        preload()
        val events = run(get<RaceEventRepository>().loadRaceEvents()).response!!

        // groupBySeason reads the repository's raceEvents, which loadRaceEvents fills, rather than
        // the task's response.
        val seasons = get<SeasonGrouper>().groupBySeason(get<RaceEventRepository>().raceEvents!!)

        assertEquals(4, events.size)
        // All four events belong to one season, so grouping yields a single group.
        assertEquals(listOf("Season 5"), seasons.map { it.name })
        // newest first
        assertEquals("France Sail Grand Prix", seasons[0].raceEvents.first().name)
        assertEquals("Dubai Sail Grand Prix", seasons[0].raceEvents.last().name)
    }

    @Test
    fun leaderboardAndAlertsLoad() {
        preload()

        val items = call { get<LeaderboardRepository>().loadItems() } as Result.Success
        // The first item's leaderboard is the season table, expected to hold five entries.
        val season = items.result.first().leaderboard
        assertEquals("Season 5 standings", season.name)
        assertEquals(5, season.items!!.size)

        val alerts = get<AlertUsecase>()
        // getData gives the newest alert that has not been dismissed, wrapped in Success.
        val newest = (call { alerts.getData() } as Result.Success).result!!
        assertEquals("Racing is under way in Cadiz: watch it live now.", newest.message)
        assertTrue(newest.isVisible)

        // A dismissed alert gives way to the next one not dismissed.
        alerts.dismiss(newest.id)
        // The main looper is idled so that anything dismiss posted to it has run before the alerts
        // are read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("alert-sydney-replay", (call { alerts.getData() } as Result.Success).result!!.id)
    }

    @Test
    fun vipPassShowsVipDaysAndLiftsTheReplayEmbargo() {
        preload()
        run(get<RaceEventRepository>().loadRaceEvents())
        val events = get<RaceEventRepository>().raceEvents!!
        val sydney = events.first { it.name.startsWith("Sydney") }

        // Sydney's first day is for VIPs only; its second ended hours ago, inside the 48 hour delay.
        assertEquals(listOf(State.REPLAY_AVAILABLE, State.FINISHED, State.IN_PROGRESS, State.NOT_STARTED), events.map { it.state })
        // Before any VIP pass, only the second, non-VIP day is displayable.
        assertEquals(listOf("day-sydney-2"), sydney.displayableRaceDays!!.map { it.contentfulId })

        get<RaceStateStore>().setMuted(true) // what redeeming a VIP code stores

        // The same event object now reports both days and the replay state, so displayableRaceDays
        // and state depend on what RaceStateStore holds at the moment they are read.
        assertEquals(2, sydney.displayableRaceDays!!.size)
        assertEquals(State.REPLAY_AVAILABLE, sydney.state)
    }

    @Test
    fun noSpoilerModeHidesTheLeaderboard() {
        preload()
        val leaderboards = get<LeaderboardRepository>()

        // With no-spoiler mode on, loadLeaderboard still succeeds but carries a null result
        // instead of failing.
        assertNull((call { leaderboards.loadLeaderboard() } as Result.Success).result)

        get<SettingsStore>()[BooleanSetting.IS_NO_SPOILERS_MODE_ON] = false
        assertEquals("Season 5 standings", (call { leaderboards.loadLeaderboard() } as Result.Success).result!!.name)
    }

    @Test
    fun raceDataOfTheMomentReachesTheNotifiersListeners() {
        preload()
        run(get<RaceEventRepository>().loadRaceEvents())
        // Race 301 is found by flattening every event's days and each day's races. orEmpty covers
        // events or days that have no list.
        val race = get<RaceEventRepository>().raceEvents!!.flatMap { it.raceDays.orEmpty() }
            .flatMap { it.races.orEmpty() }.first { it.raceId == 301 }
        val received = mutableListOf<RaceData>()
        // The listener records each RaceData it is given; clear has nothing to do in this test.
        val view = object : BoatDataView<Double> {
            override fun update(raceData: RaceData, time: Date) { received += raceData }
            override fun clear() {}
        }
        get<RaceDataNotifier>().addListener(view)
        // The test supplies its own holder as the video. setTimeSource is expected to assign its
        // timeSink, which the !! below relies on.
        val video = object : TimeSinkHolder { override var timeSink: TimeSink? = null }
        get<TimeSource>().setTimeSource(video)
        get<JalveTixService2>().setEnabled(true)

        // Reporting a playback time two minutes after race 301's start asks the services for race
        // data of that moment.
        video.timeSink!!.onTime(race.startDateTime.plusMinutes(2).toDate())

        // Delivery to listeners runs through the main looper, so this waits, for up to 10 s, until
        // the first RaceData arrives.
        waitFor { received.isNotEmpty() }
        val data = received.first()
        assertEquals(301, data.raceStatus!!.raceId)
        assertEquals(5, data.boatStatuses!!.size)
        assertNotNull(get<RaceDataNotifier>().latestSnapshot)
    }

    @Test
    fun broadcasterConfigBeforeTheRemoteConfigFails() {
        // With no preload, the broadcaster config URL was never set, so the task ends with
        // BroadcasterConfigUrlNotSetException and no response.
        val task = run(get<BroadcasterConfigRepository>().getBroadcasterConfigFlow())

        assertTrue(task.error is BroadcasterConfigApiImpl.BroadcasterConfigUrlNotSetException)
        assertNull(task.response)
    }

    @Test
    fun unreachableServerFailsTheConfigTask() {
        // Once the server is stopped, any connection to it is refused.
        server.stop()
        var reported: Throwable? = null
        // The onError callback is registered with this test as its owner and keeps the reported
        // throwable for the checks below.
        val task = get<RemoteConfigSource>().getContentfulRemoteConfigFlow().onError(this) { _, _, error -> reported = error }

        run(task)

        assertTrue(task.isFailed)
        assertTrue(reported is ConnectException)
        // A count of one shows that the task failed exactly once within the wait.
        assertEquals(1, task.failureCount)
    }
}
