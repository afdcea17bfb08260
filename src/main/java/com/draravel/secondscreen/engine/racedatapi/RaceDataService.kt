/*
 * Retrofit calls that return a list of RaceData, either from a path built from a date stamp and a
 * numeric time stamp, or from any full URL the caller passes.
 */
package com.draravel.secondscreen.engine.racedatapi

import com.draravel.secondscreen.engine.racedatapi.model.RaceData

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Low level retrofit interface to access RaceData resources
 */
interface RaceDataService {

    /**
     * The leading slash makes the path resolve from the host root, so any path segments in the
     * base URL are dropped.
     */
    @GET("/{dateStamp}/{timeStamp}/RaceData.json")
    fun getData(@Path("dateStamp") dateStamp: String, @Path("timeStamp") timeStamp: Long): Call<List<RaceData>>

    @GET
    fun getData( @Url url:String ): Call<List<RaceData>>

}
