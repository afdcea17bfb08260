/*
 * Carries two optional string navigation arguments and restores them from a Bundle, defaulting
 * each to an empty string when its key is absent.
 */
package app.jalvetix

import android.os.Bundle
import androidx.navigation.NavArgs

data class JalveTixExplainedFragmentArgs(
    val raceEventId: String? = "",
    val raceId: String? = ""
) : NavArgs {
    companion object Factory {
        /** @suppress */
        @Suppress(
            "UNCHECKED_CAST",
            "DEPRECATION"
        )
        @JvmStatic
        fun fromBundle(bundle: Bundle): JalveTixExplainedFragmentArgs {
            bundle.setClassLoader(JalveTixExplainedFragmentArgs::class.java.classLoader)
            val __raceEventId : String?
            if (bundle.containsKey("raceEventId")) {
                // A present key stores whatever it holds, including null, since both fields are
                // nullable; only an absent key yields the default.
                __raceEventId = bundle.getString("raceEventId")
            } else {
                __raceEventId = ""
            }
            val __raceId : String?
            if (bundle.containsKey("raceId")) {
                __raceId = bundle.getString("raceId")
            } else {
                __raceId = ""
            }
            return JalveTixExplainedFragmentArgs(__raceEventId, __raceId)
        }
    }
}
