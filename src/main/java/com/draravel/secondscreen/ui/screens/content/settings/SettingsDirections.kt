/*
 * Offers one factory method for each navigation action that leaves the settings screen. Actions
 * with no arguments use ActionOnlyNavDirections, whose argument Bundle is empty. Actions with
 * arguments use private data classes that pack their fields into a Bundle, so callers only ever
 * see NavDirections. Because these are data classes, two directions with the same action and
 * arguments compare equal.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class SettingsDirections {
  public companion object Factory {
    public fun toLegal(): NavDirections = ActionOnlyNavDirections(R.id.settingsToLegal)

    public fun toPreferences(): NavDirections = ActionOnlyNavDirections(R.id.settingsToPreferences)

    /**
     * isOnboarding defaults to false, so a bare toSelectTeam() still writes "isOnboarding" = false
     * rather than leaving the key out.
     */
    public fun toSelectTeam(isOnboarding: Boolean = false): NavDirections =
        SettingsToSelectTeam(isOnboarding)

    public fun toRaceLayout(onboardingStage: Int): NavDirections =
        SettingsToRaceLayout(onboardingStage)

    public fun toRedeem(isVip: Boolean): NavDirections = SettingsToRedeem(isVip)

    public fun toEditProfile(): NavDirections = ActionOnlyNavDirections(R.id.settingsToEditProfle)

    public fun toDeleteAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.settingsToDeleteAccount)

    public fun toWebView(url: String, contentOnly: Boolean): NavDirections =
        SettingsToWebView(url, contentOnly)

    private data class SettingsToSelectTeam(
      public val isOnboarding: Boolean = false,
    ) : NavDirections {
      public override val actionId: Int = R.id.settingsToSelectTeam

      public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putBoolean("isOnboarding", this.isOnboarding)
          return result
        }
    }

    /**
     * Writes "onboarding_stage", the key that RevisitOnboardingFragmentArgs.fromBundle requires
     * and throws without; putInt always adds it, so that reader finds it here.
     */
    private data class SettingsToRaceLayout(
      public val onboardingStage: Int,
    ) : NavDirections {
      public override val actionId: Int = R.id.settingsToRaceLayout

      public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putInt("onboarding_stage", this.onboardingStage)
          return result
        }
    }

    /**
     * The key here is snake_case "is_vip", while sibling actions use camelCase keys such as
     * "isOnboarding"; each receiver must match its own spelling exactly.
     */
    private data class SettingsToRedeem(
      public val isVip: Boolean,
    ) : NavDirections {
      public override val actionId: Int = R.id.settingsToRedeem

      public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putBoolean("is_vip", this.isVip)
          return result
        }
    }

    /**
     * Uses the same keys as LegalSettingsDirections.toWebView, so a web view reached from either
     * screen reads url and contentOnly the same way.
     */
    private data class SettingsToWebView(
      public val url: String,
      public val contentOnly: Boolean,
    ) : NavDirections {
      public override val actionId: Int = R.id.settingsToWebView

      public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("url", this.url)
          result.putBoolean("contentOnly", this.contentOnly)
          return result
        }
    }
  }
}
