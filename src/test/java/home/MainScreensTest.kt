package home

import activities2.ActivitiesViewModel
import activities2.ActivityCategory
import activities2.ActivityDetailsViewModel
import app.activity.ActivitiesController
import app.auth.AuthRepository
import app.config2.RemoteConfigSource
import app.config.RemoteConfigSource as BroadcasterConfigApi
import app.loyalty.tier.LoyaltyProfileController
import app.prefs.RaceStateStore
import app.request.RequestLauncher
import app.request.RequestTask
import app.result.ApiResponse
import app.result.Result
import app.rewards.RewardDetailsViewModel
import app.rewards.RewardsViewModel
import app.settings.RedeemViewModel
import app.teams.TeamsProvider
import app.ui.near.NearViewModel
import app.AppAgainstStandInTest
import com.draravel.secondscreen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RobolectricTestRunner
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment

/**
 * The main screen's tabs as their view models serve them, from the app's Koin module and the
 * back-end stand-in, for a signed-in user: home, races, leaderboard, rewards, activities, the QR
 * redeem and NEAR.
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

    private fun balance() = (call { get<LoyaltyProfileController>().getPointsBalance() } as Result.Success).result

    @Test
    fun rewardsShowBalanceAndRedeemingLowersItUntilPointsRunShort() {
        signIn("ava.marsh@example.com", "Sail-Fast-2025")
        val rewards = get<RewardsViewModel>(RuntimeEnvironment.getApplication().resources)
        val shown = success { rewards.state.value.rewardsState }
        assertEquals(1500, shown.redeemablePoints)
        assertTrue(shown.rewards.isNotEmpty())

        val cap = get<RewardDetailsViewModel>("rw-cap")
        success { cap.getState().value }
        cap.redeemReward("rw-cap")
        await { (success { cap.getState().value }.redeemState is ApiResponse.Success).takeIf { it } }
        assertEquals(700, balance())

        // The rewards tab reloads after a redemption, as its success sheet does.
        rewards.refresh()
        rewards.getData(true)
        success { rewards.state.value.rewardsState.takeIf { (it as? ApiResponse.Success)?.responseData?.redeemablePoints == 700 } }
        val pass = get<RewardDetailsViewModel>("rw-season-pass")
        assertEquals(R.string.rewards_card_insufficient_points, success { pass.getState().value }.tagText?.resId)
    }

    @Test
    fun activitiesListByTagAndAnActivityCreditsItsPoints() {
        signIn("ava.marsh@example.com", "Sail-Fast-2025")
        val activities = get<ActivitiesViewModel>()
        val loaded = success { activities.state.value.activitiesState }
        assertTrue(activities.filterActivities(loaded.activities, ActivityCategory.WATCH).any { it.id == "act-watch-live" })

        val details = get<ActivityDetailsViewModel>("act-watch-live")
        details.creditActivityIfNeeded()
        await { (details.state.value.creditState is ApiResponse.Success).takeIf { it } }
        assertEquals(150, get<ActivitiesController>().points.value)
        assertEquals(1650, balance())
    }

    @Test
    fun scannedCodesAddPointsUnlockVipDaysOrShowTheirError() {
        signIn("ava.marsh@example.com", "Sail-Fast-2025")
        val redeem = get<RedeemViewModel>()
        redeem.getInfoAndRedeem("https://example.com/redeem?code=HARBOUR-BONUS-500&experienceDeviceId=kiosk-1")
        await { (redeem.state.value is RedeemViewModel.RedeemState.Success).takeIf { it } }
        assertEquals(2000, balance())

        redeem.reset()
        redeem.getInfoAndRedeem("https://example.com/redeem?code=NO-SUCH-CODE")
        await { (redeem.state.value is RedeemViewModel.RedeemState.Error).takeIf { it } }
        assertFalse((redeem.state.value as RedeemViewModel.RedeemState.Error).cameraIssue)

        redeem.reset()
        redeem.submitRedeemRequest("VIP-CADIZ-0042")
        await { (redeem.state.value is RedeemViewModel.RedeemState.Success).takeIf { it } }
        assertTrue(get<RaceStateStore>().isActive())
    }

    @Test
    fun nearOffersToConnectOrShowsTheWallet() {
        signIn("noah.berg@example.com", "Harbour-Light-7")
        val near = get<NearViewModel>()
        var screen: ApiResponse<NearViewModel.ScreenState, Throwable>? = null
        CoroutineScope(Dispatchers.Main).async { near.state.collect { screen = it } }
        await { (screen is ApiResponse.Success).takeIf { it } }
        assertTrue((screen as ApiResponse.Success).responseData is NearViewModel.ScreenState.ConnectAccount)
    }
}
