/*
 * Retrofit endpoints for the redeem API; each method takes its full request address at call time
 * through @Url instead of a fixed path.
 */
package com.draravel.secondscreen.engine.redeemapi

import com.draravel.secondscreen.engine.redeemapi.model.QrdStat
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RedeemService {
    @GET
    fun redeem(@Url qrdUrl: String): Call<Void>

    @GET
    fun getInfo(@Url qrApiBaseUrl: String, @Query("id") id: String): Call<QrdStat>
}
