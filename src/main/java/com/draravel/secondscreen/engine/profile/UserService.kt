/*
 * Retrofit calls that fetch an account response, read the user's preferences as a UserProfile, and
 * send an updated UserProfile back with PUT.
 */
package com.draravel.secondscreen.engine.profile

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserService {

    /**
     * includeContents=true is part of the fixed path, so every call asks for contents.
     */
    @GET("getNearAccount?includeContents=true")
    fun getNearAccount(): Call<NearAccountResponse>

    @GET("getPreferences")
    fun getUserProfile(): Call<UserProfile>

    @PUT("updatePreferences")
    fun updateUserProfile(@Body update: UserProfile): Call<Unit>

}
