/*
 * Retrofit interface that fetches a ContentfulApiRemoteConfig with one GET to a caller-supplied
 * URL.
 */
package com.draravel.secondscreen.engine.contentfulapi

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ContentfulApiRemoteConfigService {

    @GET
    fun getData(@Url url: String) : Call<ContentfulApiRemoteConfig>
}
