/*
 * Turns the LoyaltyService Retrofit calls into suspend functions that return a Result. Each call
 * sends either the client credentials from the config or a body turned into a JSON string by
 * payload. It awaits the ResponseWrapper, and output parses the wrapper's response string with
 * Moshi into the expected type. List endpoints go through fetchAllPages, which is given a
 * page-number lambda and a property that takes the list out of each page. The service itself is
 * built lazily and then shared by every call.
 */
package app.loyalty.tier

import app.activity.LoyaltyActivity
import app.auth2.ApiClient
import app.auth2.TokenAuthenticator
import app.auth2.fetchAllPages
import app.result.Result
import app.result.flatMap
import app.result.map
import com.draravel.secondscreen.engine.loyaltyapi.ActivitiesHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.ActivitiesResponse
import com.draravel.secondscreen.engine.loyaltyapi.ActivityHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.ActivityResponse
import com.draravel.secondscreen.engine.loyaltyapi.CreditActivityBody
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltyProfileResponse
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltyRequestBody
import com.draravel.secondscreen.engine.loyaltyapi.LoyaltyService
import com.draravel.secondscreen.engine.loyaltyapi.RedeemCodeBody
import com.draravel.secondscreen.engine.loyaltyapi.RedeemCodeResponse
import com.draravel.secondscreen.engine.loyaltyapi.RedeemRewardBody
import com.draravel.secondscreen.engine.loyaltyapi.RedeemRewardResponse
import com.draravel.secondscreen.engine.loyaltyapi.RequestWrapper
import com.draravel.secondscreen.engine.loyaltyapi.ResponseWrapper
import com.draravel.secondscreen.engine.loyaltyapi.RewardHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.RewardResponse
import com.draravel.secondscreen.engine.loyaltyapi.RewardsHistoryResponse
import com.draravel.secondscreen.engine.loyaltyapi.RewardsResponse
import kotlinx.coroutines.coroutineScope
import retrofit2.Call

/**
 * Calls the loyalty server's ct* endpoints at LoyaltyApiConfig.ctUrl as the signed-in user (the
 * TokenAuthenticator adds the Bearer token). List calls fetch every page. Each reply carries its
 * JSON as a string in "output"; requests with data send theirs as a string in "inputPayload".
 */
internal class LoyaltyApiImpl(
    private val config: LoyaltyApiConfig,
    private val authenticator: TokenAuthenticator,
) : ApiClient(), LoyaltyApi {

    /**
     * Built on first use, so config.ctUrl is read at that moment rather than at construction.
     * Every later call reuses the same service.
     */
    private val loyaltyService: LoyaltyService by lazy {
        getRetrofit(config.ctUrl, true, authenticator = authenticator).create(LoyaltyService::class.java)
    }

    /**
     * A getter, so each call builds a new LoyaltyRequestBody from the config's current clientId
     * and clientSecret.
     */
    private val client get() = LoyaltyRequestBody(config.clientId, config.clientSecret)

    /**
     * The reified T picks the Moshi adapter for the body's static type. The body's JSON text is
     * then wrapped in a RequestWrapper; for example, RedeemRewardBody(rewardId) is sent as its
     * JSON string.
     */
    private inline fun <reified T> payload(body: T) = RequestWrapper(moshi.adapter(T::class.java).toJson(body))

    /**
     * Failure can come from two places. A failure from awaitResponse passes through flatMap
     * unchanged. Otherwise the response string is parsed as T, and either a Moshi exception or a
     * null result (through the !!) becomes a Result.Failure.
     */
    private suspend inline fun <reified T> Call<ResponseWrapper>.output(): Result<T, Throwable> =
        awaitResponse().flatMap { wrapper ->
            runCatching { moshi.adapter(T::class.java).fromJson(wrapper.response)!! }
                .fold({ Result.Success(it) }, { Result.Failure(it) })
        }

    /**
     * A single request with the plain client body, with no paging and no payload wrapping.
     */
    override suspend fun getLoyaltyProfile(): Result<LoyaltyProfileResponse, Throwable> =
        loyaltyService.getUserProfile(client).output()

    /**
     * coroutineScope gives fetchAllPages a scope tied to this call, so anything it launches there
     * finishes or is cancelled before this function returns. RewardsResponse::rewards takes each
     * page's list.
     */
    override suspend fun getRewards(): Result<List<RewardResponse>, Throwable> = coroutineScope {
        fetchAllPages(this, RewardsResponse::rewards) { page -> loyaltyService.getRewards(client, page).output() }
    }

    /**
     * Same paging as getRewards, but against getUserRewards.
     */
    override suspend fun getAvailableRewards(): Result<List<RewardResponse>, Throwable> = coroutineScope {
        fetchAllPages(this, RewardsResponse::rewards) { page -> loyaltyService.getUserRewards(client, page).output() }
    }

    /**
     * Each page's list is read from its redemptions field.
     */
    override suspend fun getRewardHistory(): Result<List<RewardHistoryResponse>, Throwable> = coroutineScope {
        fetchAllPages(this, RewardsHistoryResponse::redemptions) { page ->
            loyaltyService.getRewardsHistory(client, page).output()
        }
    }

    /**
     * Each page's list is read from its activities field.
     */
    override suspend fun getActivities2(): Result<List<ActivityResponse>, Throwable> = coroutineScope {
        fetchAllPages(this, ActivitiesResponse::activities) { page -> loyaltyService.getActivities(client, page).output() }
    }

    /**
     * Unlike the other list calls, this is one unpaged request, and the client credentials are
     * wrapped by payload instead of sent as the plain body. The list is then taken out of
     * ActivitiesHistoryResponse.
     */
    override suspend fun getActivityHistory2(): Result<List<ActivityHistoryResponse>, Throwable> =
        loyaltyService.getActivityHistory(payload(client)).output<ActivitiesHistoryResponse>().map { it.activities }

    /**
     * Succeeds with the balance left after the redemption.
     */
    override suspend fun redeemReward(rewardId: String): Result<Int, Throwable> =
        loyaltyService.redeemReward(payload(RedeemRewardBody(rewardId)))
            .output<RedeemRewardResponse>().map { it.endingBalance.toInt() }

    /**
     * Succeeds with the points the code credited.
     */
    override suspend fun redeemCode2(userId: String, code: String, experienceDeviceId: String?): Result<Int, Throwable> =
        loyaltyService.redeemCode(payload(RedeemCodeBody(userId, config.codeRedeemCampaignId, code, experienceDeviceId)))
            .output<RedeemCodeResponse>().map { it.numPoints }

    /**
     * The reply body is never parsed. Only the outcome of awaitResponse counts, and a success is
     * mapped to Unit.
     */
    override suspend fun submitActivity(activity: LoyaltyActivity): Result<Unit, Throwable> =
        loyaltyService.creditActivity(payload(CreditActivityBody(activity.id, activity.points))).awaitResponse().map { }
}
