/*
 * Builds the navigation request for the reward_details_to_activities action. The request carries
 * the chosen content tab, a points count, optional race and ticket ids and an onboarding flag in
 * its argument Bundle.
 */
package com.draravel.secondscreen.ui.screens.content.rewards

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.screens.content.ContentTab
import java.io.Serializable

class RewardDetailsDirections {
	companion object {
		/**
		 * Calling create() with no arguments targets the activities tab, with zero points, no ids
		 * and the flag off.
		 */
		fun create(
			tab: ContentTab = ContentTab.ACTIVITIES,
			points: Int = 0,
			raceId: String? = null,
			ticketId: String? = null,
			onboardingSuccess: Boolean = false
		): NavDirections = RewardDetailsToActivities(tab, points, raceId, ticketId, onboardingSuccess)
	}

	/**
	 * As a data class, two directions with equal arguments compare equal.
	 */
	private data class RewardDetailsToActivities(
		val tab: ContentTab = ContentTab.ACTIVITIES,
		val points: Int = 0,
		val raceId: String? = null,
		val ticketId: String? = null,
		val onboardingSuccess: Boolean = false
	) : NavDirections {
		override val actionId = R.id.reward_details_to_activities
		override val arguments: Bundle
			get() {
				val result = Bundle()
				// Parcelable is checked before Serializable; if ContentTab is neither, the "tab"
				// key is left out.
				if (Parcelable::class.java.isAssignableFrom(ContentTab::class.java)) {
					result.putParcelable("tab", this.tab as Parcelable)
				} else if (Serializable::class.java.isAssignableFrom(ContentTab::class.java)) {
					result.putSerializable("tab", this.tab as Serializable)
				}
				result.putInt("points", this.points)
				// Null ids are stored as null entries under their keys rather than omitted.
				result.putString("race_id", this.raceId)
				result.putString("ticket_id", this.ticketId)
				result.putBoolean("onboarding_success", this.onboardingSuccess)
				return result
			}
	}
}
