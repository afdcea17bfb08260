/*
 * Reads the home screen's navigation arguments out of a Bundle and falls back to the constructor
 * defaults for any key that is absent. fromBundle checks each key with containsKey before reading
 * it, so a missing key gives the same value as the default would.
 */
package com.draravel.secondscreen.ui.screens.content

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class HomeFragmentArgs(val tab: ContentTab = ContentTab.HOME, val points:Int = 0, val raceId:String? = null,val ticketId:String? = null,val onboardingSuccess:Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // Set before any read so that Parcelable or Serializable values, such as tab, are
            // unmarshalled with this app's class loader.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val tab =  if (bundle.containsKey("tab")) {
                // Reads the raw value and casts it. A present key holding null throws
                // IllegalArgumentException. If ContentTab implemented neither interface, the else
                // branch would throw instead.
                if (Parcelable::class.java.isAssignableFrom(ContentTab::class.java) ||
                    Serializable::class.java.isAssignableFrom(ContentTab::class.java)) {
                    bundle["tab"] as ContentTab?
                            ?: throw IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ContentTab::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                ContentTab.HOME
            }
            val points = if (bundle.containsKey("points")) {
                bundle.getInt("points")
            } else {
                0
            }
            // A present race_id key can still hold null, so raceId is null both when the key is
            // missing and when null was stored; ticketId works the same way.
            val raceId = if (bundle.containsKey("race_id")){
                bundle.getString("race_id")
            }else {
                null
            }
            val ticketId = if (bundle.containsKey("ticket_id")){
                bundle.getString("ticket_id")
            }else {
                null
            }
            val onboardingSuccess = if (bundle.containsKey("onboarding_success")) {
                bundle.getBoolean("onboarding_success")
            } else {
                false
            }
            return HomeFragmentArgs(tab = tab, points=points, raceId = raceId, ticketId = ticketId, onboardingSuccess = onboardingSuccess)
        }
    }
}
