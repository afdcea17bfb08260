/*
 * Lists the race states a boat can be in, each bound to the exact JSON string Moshi reads and
 * writes, and marks which states count as racing.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import com.squareup.moshi.Json

enum class BoatStatus() {
    @Json(name ="None")
    NONE,
    @Json(name ="Prestart")
    PRESTART,
    @Json(name ="Racing")
    RACING,
    @Json(name ="Finished")
    FINISHED,
    @Json(name ="DNS")
    DNS,
    @Json(name ="DNF")
    DNF,
    @Json(name ="DSQ")
    DSQ,
    @Json(name ="OCS")
    OCS,
    @Json(name ="DNC")
    DNC;

    /**
     * True only for RACING and OCS; every other status, including PRESTART and FINISHED, returns
     * false.
     */
    fun isRacing() : Boolean{
        return when(this){
            RACING -> true
            OCS    -> true
            else   -> false
        }
    }
}
