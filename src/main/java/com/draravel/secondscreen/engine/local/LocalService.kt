/*
 * Retrofit GET to whatever URL the caller passes, returning the raw response body without decoding
 * it.
 */
package com.draravel.secondscreen.engine.local

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface LocalService {

    @GET
    fun getLocalEventUrl(
        @Url url: String
    ): Call<ResponseBody>

}
