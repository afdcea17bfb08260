/*
 * Builds the navigation directions used from the landing screen: a plain login action, and a
 * get-started action that carries a URL and a content-only flag as arguments.
 */
package com.draravel.secondscreen.ui.screens.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

class LandingNavigation {
    companion object {
        fun create(url: String, contentOnly: Boolean): NavDirections =
            GetStartedFromLanding(url, contentOnly)

        fun toLogin(): NavDirections = ActionOnlyNavDirections(R.id.login_from_landing)
    }

    private data class GetStartedFromLanding(
        val url: String,
        val contentOnly: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.get_started_from_landing

        /**
         * A new Bundle is built on each read, under the keys "url" and "contentOnly", so the
         * destination must read them by those exact names.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()

                result.putString("url", this@GetStartedFromLanding.url)

                result.putBoolean("contentOnly", this@GetStartedFromLanding.contentOnly)

                return result
            }
    }
}
