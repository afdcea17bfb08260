package home

import app.auth.AuthRepository
import app.config2.RemoteConfigSource
import app.config.RemoteConfigSource as BroadcasterConfigApi
import app.leaderboard.ui.LeaderboardViewModel
import app.race.viewmodel.RaceOverviewViewModel
import app.request.RequestLauncher
import app.request.RequestTask
import app.result.ApiResponse
import app.result.Result
import app.state.LoadState
import app.teams.TeamsProvider
import app.AppAgainstStandInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RobolectricTestRunner
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import settings.BooleanSetting
import settings.SettingsStore

/**
 * The main screen's tabs as their view models serve them, from the app's Koin module and the
 * back-end stand-in, for a signed-in user: home, races and leaderboard.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest : AppAgainstStandInTest() {
    private inline fun <reified T : Any> get(vararg params: Any): T = GlobalContext.get().get { parametersOf(*params) }

    private fun <T, R> run(task: RequestTask<T, R>): RequestTask<T, R> {
        get<RequestLauncher>().launch(null, task)
        await { task.takeUnless { it.isLoading } }
        return task
    }

    /** Signs [email] in and runs the launch preload the tabs rely on (remote config and teams). */
    private fun signIn(email: String, password: String) {
        assertTrue(call { get<AuthRepository>().signIn(email, password) } is Result.Success)
        val config = get<RemoteConfigSource>()
        run(config.getContentfulRemoteConfigFlow())
        get<BroadcasterConfigApi>().setRemoteConfig(run(config.getRemoteConfigFlow()).response!!)
        run(get<TeamsProvider>().getTeamsLoader())
    }

    private fun <T : Any> success(state: () -> ApiResponse<T, Throwable>?): T =
        await { (state() as? ApiResponse.Success<T>)?.responseData }

    @Test
    fun homeShowsPointsNextRaceLeaderboardAndAnAlertThatCanBeDismissed() {
        signIn("ava.marsh@example.com", "Sail-Fast-2025")
        // The leaderboard shows once the user allows spoilers (it is hidden by default).
        get<SettingsStore>().set(BooleanSetting.IS_NO_SPOILERS_MODE_ON, false)
        val home = get<HomeViewModel>()
        home.refreshData()
        val state = success { home.uiState.value }

        assertEquals(1500, state.loyaltyState.pointsOverviewState.currentBalance)
        assertTrue("next race", state.nextRaceState != null)
        assertTrue("leaderboard", state.leaderboardState != null)
        val alert = state.alert!!
        home.dismissAlert(alert.id)
        // The next alert, if any, takes its place.
        await { success { home.uiState.value }.takeIf { it.alert?.id != alert.id } }
    }

    @Test
    fun racesAndLeaderboardTabsLoad() {
        signIn("ava.marsh@example.com", "Sail-Fast-2025")
        val races = get<RaceOverviewViewModel>()
        races.loadData()
        await { (races.state.value is LoadState.Success).takeIf { it } }
        assertEquals(4, (races.state.value as LoadState.Success).response!!.events.size)

        val leaderboard = get<LeaderboardViewModel>()
        leaderboard.reset()
        val items = success { leaderboard.state().value }
        assertTrue(items.first().leaderboard.items!!.isNotEmpty())
    }
}
