/*
 * Retrofit interface that issues a GET for the broadcaster config at a full URL supplied with each
 * call and parses the response into BroadcasterConfig.
 */
package com.draravel.secondscreen.engine.broadcasterconfigapi

import com.draravel.secondscreen.engine.broadcasterconfigapi.model.BroadcasterConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface BroadcasterConfigService {

    @GET
    fun getBroadcasterConfig(@Url url: String) : Call<BroadcasterConfig>

}
