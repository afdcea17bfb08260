/*
 * Builds the navigation action from redeem to the activities screen, where every argument is
 * optional. The defaults are the HOME tab, zero points, no race or ticket id, and no onboarding
 * success. The arguments getter writes the values into a Bundle under snake_case keys and decides
 * at runtime how to store the tab.
 */
package com.draravel.secondscreen.ui.screens.content.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentTab
import java.io.Serializable

class RedeemToActivitiesDirections {
  public companion object Factory {
    public fun redeemToActivities(
      tab: ContentTab = ContentTab.HOME,
      points: Int = 0,
      raceId: String? = null,
      ticketId: String? = null,
      onboardingSuccess: Boolean = false,
    ): NavDirections = RedeemToActivities(tab, points, raceId, ticketId, onboardingSuccess)

    private data class RedeemToActivities(
      public val tab: ContentTab = ContentTab.HOME,
      public val points: Int = 0,
      public val raceId: String? = null,
      public val ticketId: String? = null,
      public val onboardingSuccess: Boolean = false,
    ) : NavDirections {
      public override val actionId: Int = R.id.redeemToActivities

      public override val arguments: Bundle
        get() {
          val result = Bundle()
          // The tab goes in as a Parcelable if ContentTab implements Parcelable, and otherwise as
          // a Serializable; if it is neither, the "tab" key is left out entirely. A Kotlin enum is
          // Serializable, so an enum that is not Parcelable takes the second branch.
          if (Parcelable::class.java.isAssignableFrom(ContentTab::class.java)) {
            result.putParcelable("tab", this.tab as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ContentTab::class.java)) {
            result.putSerializable("tab", this.tab as Serializable)
          }
          result.putInt("points", this.points)
          // A null raceId or ticketId is still written, so these keys are present with a null
          // value rather than missing.
          result.putString("race_id", this.raceId)
          result.putString("ticket_id", this.ticketId)
          result.putBoolean("onboarding_success", this.onboardingSuccess)
          return result
        }
    }
  }
}
