/*
 * Retrofit interface that fetches JalveTix limits data for a numeric race id, returning an
 * unexecuted Call.
 */
package com.draravel.secondscreen.engine.racemapapi

import com.draravel.secondscreen.engine.racemapapi.model.JalveTix
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface JalveTixService {
    @GET("/limits/{raceId}/LimitsData.json")
    fun getJalveTix(@Path("raceId") raceId: Int): Call<JalveTix>
}
