/*
 * Holds the navigation argument for the reward details screen and rebuilds it from a Bundle. A
 * non-null rewardId string is required.
 */
package app.rewards

import android.os.Bundle
import androidx.navigation.NavArgs

data class RewardDetailsFragmentArgs(val rewardId: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RewardDetailsFragmentArgs {
            bundle.classLoader = RewardDetailsFragmentArgs::class.java.classLoader
            // A missing key and a stored null both throw IllegalArgumentException, so a usable
            // Bundle must carry a non-null string under "rewardId".
            val __rewardId: String = if (bundle.containsKey("rewardId")) {
                val rewardId = bundle.getString("rewardId")
                rewardId ?: throw IllegalArgumentException("Argument \"rewardId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"rewardId\" is missing and does not have an android:defaultValue")
            }
            return RewardDetailsFragmentArgs(__rewardId)
        }
    }
}
