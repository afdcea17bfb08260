/*
 * Retrofit interface for a content proxy. Each method issues one GET on a path relative to the
 * base URL chosen when the Retrofit instance is built.
 */
package com.draravel.secondscreen.engine.contentfulapi

import com.draravel.secondscreen.engine.contentfulapi.model.Alert
import com.draravel.secondscreen.engine.contentfulapi.model.Country
import com.draravel.secondscreen.engine.contentfulapi.model.Leaderboard
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import com.draravel.secondscreen.engine.contentfulapi.model.RemoteConfig
import com.draravel.secondscreen.engine.contentfulapi.model.Team
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ContentfulApiProxyService {

    @GET("country")
    fun getCountries() : Call<List<Country>>

    /**
     * seasonId is written into the path, so season 7 requests races/7.
     */
    @GET("races/{seasonid}")
    fun getRaceEvents(@Path("seasonid") seasonId: Int) : Call<List<RaceEvent>>

    /**
     * The incGeneral=true query is fixed in the annotation and is not passed by callers.
     */
    @GET("teams?incGeneral=true")
    fun getTeams() : Call<List<Team>>

    @GET("leaderboard/{leaderboardId}")
    fun getLeaderboard(@Path("leaderboardId") leaderboardId: String) : Call<Leaderboard>

    @GET("alerts")
    fun getAlerts() : Call<List<Alert>>

    /**
     * Returns the RemoteConfig type from which BroadcasterConfigApiImpl reads
     * broadcasterConfigUrl.
     */
    @GET("appsettings")
    fun getAppSettings() : Call<RemoteConfig>

    @GET("raceDataTypes")
    fun getRaceDataTypes() : Call<List<RaceDataType>>

}
