/*
 * Builds the navigation actions that the content screens use to leave home for other destinations.
 * Each factory in the companion returns a NavDirections that pairs an action id from the
 * navigation graph with a Bundle of arguments. Actions without arguments use
 * ActionOnlyNavDirections. The rest are private data classes that copy their constructor values
 * into the Bundle under fixed string keys. Callers hand the result to a NavController, which looks
 * up the action id in the current graph, so the ids and key names must match what the graph
 * declares.
 */
package com.draravel.secondscreen.ui.screens.content

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draravel.secondscreen.R

/**
 * Holds no state and is only reached through its companion factories; the argument-carrying
 * classes are private, so code outside cannot build them directly.
 */
class ContentDirections {
    companion object {
        fun activityDetails(activityId: String): NavDirections =
            ActivityDetails(activityId)

        fun activitySuccess(points: Int): NavDirections =
            ActivitySuccess(points)

        fun detail(raceEventId: String, isNext: Boolean): NavDirections =
            Detail(raceEventId, isNext)

        fun homeToOnboarding(isOnboarding: Boolean): NavDirections =
            HomeToOnboarding(isOnboarding)

        /**
         * home_to_onboarding_success takes no arguments, unlike home_to_onboarding, which carries
         * an isOnboarding flag.
         */
        fun homeToOnboardingSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.home_to_onboarding_success)

        /**
         * isOnboarding defaults to false so callers can omit it, but it is still written into the
         * Bundle like the other three values.
         */
        fun minoVelFromHome(pageName: String, url: String, contentOnly: Boolean, isOnboarding: Boolean = false): NavDirections =
            MinoVelFromHome(pageName, url, contentOnly, isOnboarding)

        fun redeem(isVip: Boolean): NavDirections =
            Redeem(isVip)

        fun rewardDetails(rewardId: String): NavDirections =
            RewardDetails(rewardId)

        fun rewardSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.reward_success)

        fun seasonPassSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.season_pass_success)

        fun settings(): NavDirections =
            ActionOnlyNavDirections(R.id.settings)

        fun watchFromHome(raceEventId: String, forceReplay: Boolean): NavDirections =
            WatchFromHome(raceEventId, forceReplay)

        fun webviewFromHome(url: String, contentOnly: Boolean): NavDirections =
            WebviewFromHome(url, contentOnly)
    }

    private data class ActivityDetails(val activityId: String) : NavDirections {
        override val actionId = R.id.activity_details

        /**
         * The getter builds a new Bundle on every read, holding only activityId; the destination
         * must declare an argument with this exact key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("activityId", this.activityId)
                return result
            }
    }

    private data class ActivitySuccess(val points: Int) : NavDirections {
        override val actionId = R.id.activity_success

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putInt stores the primitive, so a value of 0 is passed as a real argument rather
                // than left out.
                result.putInt("points", this.points)
                return result
            }
    }

    private data class Detail(
        val raceEventId: String,
        val isNext: Boolean
    ) : NavDirections {
        override val actionId = R.id.detail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The keys here are snake_case (race_event_id, is_next) while ActivityDetails and
                // RewardDetails use camelCase; each is read by its exact spelling, so the two
                // styles cannot be mixed up.
                result.putString("race_event_id", this.raceEventId)
                result.putBoolean("is_next", this.isNext)
                return result
            }
    }

    private data class HomeToOnboarding(val isOnboarding: Boolean) : NavDirections {
        override val actionId = R.id.home_to_onboarding

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isOnboarding", this.isOnboarding)
                return result
            }
    }

    private data class Redeem(val isVip: Boolean) : NavDirections {
        override val actionId = R.id.redeem

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("is_vip", this.isVip)
                return result
            }
    }

    private data class RewardDetails(val rewardId: String) : NavDirections {
        override val actionId = R.id.reward_details

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("rewardId", this.rewardId)
                return result
            }
    }

    private data class WatchFromHome(
        val raceEventId: String,
        val forceReplay: Boolean
    ) : NavDirections {
        override val actionId = R.id.watch_from_home

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Uses the same race_event_id key as Detail, with force_replay in place of
                // is_next.
                result.putString("race_event_id", this.raceEventId)
                result.putBoolean("force_replay", this.forceReplay)
                return result
            }
    }

    private data class WebviewFromHome(val url: String, val contentOnly: Boolean) : NavDirections {
        override val actionId = R.id.webview_from_home

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putBoolean("contentOnly", this.contentOnly)
                return result
            }
    }

    /**
     * The action id is near_webview_from_home, not a name drawn from the class name. All four
     * values go into the Bundle, including isOnboarding when it keeps its false default.
     */
    private data class MinoVelFromHome(val pageName: String,val url: String, val contentOnly: Boolean, val isOnboarding: Boolean) : NavDirections {
        override val actionId = R.id.near_webview_from_home

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("pageName", this.pageName)
                result.putString("url", this.url)
                result.putBoolean("contentOnly", this.contentOnly)
                result.putBoolean("isOnboarding", this.isOnboarding)
                return result
            }
    }
}
