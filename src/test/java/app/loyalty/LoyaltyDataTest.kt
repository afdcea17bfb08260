/*
 * Checks the loyalty features signed in as test users: profile edits, points balance, rewards,
 * redemption history, activities, code submission, tier and segment rules, and digital downloads.
 * The balance property fetches the points afresh on every read. Each test therefore traces one
 * account's points through its own steps, for example 1500 falling to 700 after a redemption, or
 * rising by 150 and then 500 after an activity and a code.
 */
package app.loyalty

import activities2.RedeemUseCase
import app.activity.ActivitiesController
import app.auth.StandInTest
import app.loyalty.tier.LoyaltyProfileController
import app.loyalty.tier.RewardTier
import app.profile.UserProfileController
import app.result.Result
import android.app.DownloadManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import download.Downloader
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoyaltyDataTest : StandInTest() {

    /**
     * A getter, so each read blocks on a new getPointsBalance call and unwraps its Success result.
     */
    private val balance get() = runBlocking { get<LoyaltyProfileController>().getPointsBalance().value() }

    @Test
    fun profileLoadsAndAnUpdateIsKept() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val profiles = get<UserProfileController>()
        // This first read may come from a cache. The reload below uses forceRefresh = true, so its
        // assertion sees what the server kept.
        val profile = profiles.getUserProfile().value()
        assertEquals("Ava", profile.firstName)

        assertTrue(profiles.updateUserProfile(profile.copy(firstName = "Eva", favouriteTeam = "AUS")) is Result.Success)

        val reloaded = profiles.getUserProfile(forceRefresh = true).value()
        assertEquals("Eva" to "AUS", reloaded.firstName to reloaded.favouriteTeam)
    }

    @Test
    fun balanceRewardsHistoryAndActivitiesLoad() = runBlocking {
        signIn(AVA, AVA_PASSWORD)

        assertEquals(1500, balance)
        val rewards = get<RewardsRepository>().getRewards(forceRefresh = true).value()
        assertEquals(listOf("rw-cap", "rw-hospitality", "rw-wallpapers", "rw-season-pass"), rewards.map { it.id })
        // History is empty before anything has been redeemed.
        assertEquals(emptyList<Any>(), get<RewardsRepository>().fetchRewardHistory().value())
        val activities = get<ActivitiesController>().fetchActivities(forceRefresh = true).value()
        assertEquals(listOf("act-watch-live", "act-rules-quiz", "act-podcast", "act-pit-tour"), activities.map { it.id })
    }

    @Test
    fun redeemingARewardLowersTheBalanceAndAShortBalanceFails() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val rewards = get<RewardsRepository>()

        // redeemReward returns the new balance: 1500 less rw-cap's cost leaves 700.
        assertEquals(Result.Success(700), rewards.redeemReward("rw-cap"))
        assertEquals(700, balance)
        assertEquals(listOf("rw-cap"), rewards.fetchRewardHistory().value().map { it.rewardId })

        // rw-season-pass costs more than the 700 left, so redeeming it fails and the balance stays
        // put.
        assertTrue(rewards.redeemReward("rw-season-pass") is Result.Failure)
        assertEquals(700, balance)
    }

    @Test
    fun creditingAnActivityAndSubmittingACodeAddPoints() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val activities = get<ActivitiesController>()
        val watch = activities.fetchActivities(forceRefresh = true).value().first { it.id == "act-watch-live" }

        // Crediting the watch-live activity adds 150 points, taking 1500 to 1650.
        assertTrue(activities.creditActivity(watch) is Result.Success)
        assertEquals(1650, balance)
        assertTrue(activities.fetchActivities(forceRefresh = true).value().first { it.id == "act-watch-live" }.isComplete)

        assertTrue(get<RedeemUseCase>().redeemCode("HARBOUR-BONUS-500", null) is Result.Success)
        // points holds what the last code earned, 500, which brings the balance from 1650 to 2150.
        assertEquals(500, activities.points.value)
        assertEquals(2150, balance)

        // An unknown code fails and adds nothing.
        assertTrue(get<RedeemUseCase>().redeemCode("NO-SUCH-CODE", null) is Result.Failure)
        assertEquals(2150, balance)
    }

    @Test
    fun rewardsAndActivitiesFollowTheUsersTierAndSegments() = runBlocking {
        // Lucia is a Rookie in the Cadiz fan zone segment.
        signIn("lucia.ortega@example.com", "Levante-Wind-3")

        val rewards = get<RewardsRepository>().getRewards(forceRefresh = true).value().associateBy { it.id }
        // rw-hospitality needs the SEASONED tier, so this Rookie sees it locked. rw-cap is beyond
        // her points while the fan-zone drink is not, and act-pit-tour is left out of her
        // activities.
        assertTrue(rewards.getValue("rw-hospitality").showAsLocked)
        assertEquals(RewardTier.SEASONED, rewards.getValue("rw-hospitality").tier)
        assertTrue(rewards.getValue("rw-cap").insufficientPoints)
        assertFalse(rewards.getValue("rw-fanzone-drink").insufficientPoints)

        val activities = get<ActivitiesController>().fetchActivities(forceRefresh = true).value()
        assertFalse(activities.any { it.id == "act-pit-tour" })
    }

    @Test
    fun aRedeemedDigitalRewardIsDownloaded() = runBlocking {
        signIn(AVA, AVA_PASSWORD)
        val rewards = get<RewardsRepository>()
        rewards.redeemReward("rw-wallpapers")
        val url = rewards.fetchRewardHistory().value().single().digitalDownload!!

        // enqueueDownload returns a DownloadManager id. The request is read back through
        // Robolectric's shadows to compare its URI with the reward's URL.
        val id = get<Downloader>().enqueueDownload(url)

        val downloads = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(DownloadManager::class.java)
        assertEquals(Uri.parse(url), shadowOf(shadowOf(downloads).getRequest(id)).uri)
    }
}
