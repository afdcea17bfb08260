/*
 * Reads the single required argument, an Int under "onboarding_stage", out of a Bundle into a
 * value object; SettingsDirections.toRaceLayout writes that same key.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import android.os.Bundle
import androidx.navigation.NavArgs

public data class RevisitOnboardingFragmentArgs(
  public val onboardingStage: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RevisitOnboardingFragmentArgs {
      bundle.classLoader = RevisitOnboardingFragmentArgs::class.java.classLoader
      val __onboardingStage : Int
      // getInt returns 0 for a missing key, which could not be told apart from stage 0, so absence
      // is checked first and throws instead.
      if (bundle.containsKey("onboarding_stage")) {
        __onboardingStage = bundle.getInt("onboarding_stage")
      } else {
        throw IllegalArgumentException("Required argument \"onboarding_stage\" is missing and does not have an android:defaultValue")
      }
      return RevisitOnboardingFragmentArgs(__onboardingStage)
    }
  }
}
