/*
 * Declares the loyalty backend calls as Retrofit POST endpoints, each returning a Call that the
 * caller must execute or enqueue. Paged endpoints take a page number that Retrofit appends as a
 * query parameter after any fixed query already written into the path.
 */
package com.draravel.secondscreen.engine.loyaltyapi

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface LoyaltyService {
    /**
     * Only this call sends an Authorization header; the bearer string is sent exactly as passed,
     * so any scheme prefix must already be included.
     */
    @POST("verifyUser")
    fun verifyUser(@Header("Authorization") bearer: String, @Body body: VerifyUserBody): Call<VerifyUserResponse>

    @POST("ctUserProfile")
    fun getUserProfile(@Body body: LoyaltyRequestBody): Call<ResponseWrapper>

    @POST("ctRewards?active_only=1")
    fun getRewards(
        @Body body: LoyaltyRequestBody,
        @Query("page") page: Int,
    ): Call<ResponseWrapper>

    @POST("ctUserRedemption")
    fun redeemReward(@Body body: RequestWrapper): Call<ResponseWrapper>

    @POST("ctUserRewards?active_only=1")
    fun getUserRewards(
        @Body body: LoyaltyRequestBody,
        @Query("page") page: Int,
    ): Call<ResponseWrapper>

    @POST("ctUserRedemptionHistoryv2_2")
    fun getRewardsHistory(
        @Body body: LoyaltyRequestBody,
        @Query("page") page: Int,
    ): Call<ResponseWrapper>

    /**
     * With page 3 the request goes to ctUserActivitiesExt?page_size=25&page=3.
     */
    @POST("ctUserActivitiesExt?page_size=25")
    fun getActivities(
        @Body body: LoyaltyRequestBody,
        @Query("page") page: Int,
    ): Call<ResponseWrapper>

    @POST("ctuserActivityCredit")
    fun creditActivity(@Body body: RequestWrapper): Call<ResponseWrapper>

    @POST("ctUserActivityHistoryExt")
    fun getActivityHistory(@Body body: RequestWrapper): Call<ResponseWrapper>

    @POST("ctUserCodeSubmit")
    fun redeemCode(@Body body: RequestWrapper): Call<ResponseWrapper>
}
