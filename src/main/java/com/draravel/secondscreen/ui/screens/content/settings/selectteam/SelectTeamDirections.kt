/*
 * Builds navigation directions for the select-team action that continues onboarding. create
 * supplies defaults for every value except isOnboarding. The private data class packs the six
 * values into a new Bundle under snake_case keys whenever arguments is read.
 */
package com.draravel.secondscreen.ui.screens.content.settings.selectteam

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentTab
import java.io.Serializable

public class SelectTeamDirections private constructor() {
  public companion object {
    public fun create(
      isOnboarding: Boolean,
      tab: ContentTab = ContentTab.HOME,
      points: Int = 0,
      raceId: String? = null,
      ticketId: String? = null,
      onboardingSuccess: Boolean = false,
    ): NavDirections = 
        SelectTeamContinueOnboarding(
        isOnboarding
        , tab
        , points
        , raceId
        , ticketId
        , onboardingSuccess
        )
  }

  private data class SelectTeamContinueOnboarding(
    val isOnboarding: Boolean,
    val tab: ContentTab,
    val points: Int,
    val raceId: String?,
    val ticketId: String?,
    val onboardingSuccess: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.select_team_continue_onboarding

    public override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putBoolean("is_onboarding", isOnboarding)
        // ContentTab is stored as Parcelable when it implements that interface, and only otherwise
        // as Serializable; if it is neither, no tab entry is put.
        if (Parcelable::class.java.isAssignableFrom(ContentTab::class.java)) {
          bundle.putParcelable("tab", tab as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentTab::class.java)) {
          bundle.putSerializable("tab", tab as Serializable)
        }
        bundle.putInt("points", points)
        // A null raceId or ticketId is still stored as a null string, so the key is present in the
        // Bundle even when no id is given.
        bundle.putString("race_id", raceId)
        bundle.putString("ticket_id", ticketId)
        bundle.putBoolean("onboarding_success", onboardingSuccess)
        return bundle
      }
  }
}
