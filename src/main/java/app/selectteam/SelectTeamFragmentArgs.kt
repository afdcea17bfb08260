/*
 * Carries the navigation argument telling whether team selection runs during onboarding, rebuilt
 * from a Bundle.
 */
package app.selectteam

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectTeamFragmentArgs(val isOnboarding: Boolean = false) : NavArgs {
companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectTeamFragmentArgs = parseBundle(bundle)

        fun parseBundle(bundle: Bundle): SelectTeamFragmentArgs {
            val tempBundle = bundle

            // The class loader is set before any read so the Bundle can unparcel its contents.
            tempBundle.setClassLoader(SelectTeamFragmentArgs::class.java.classLoader)

            // A missing key yields false, the same as the constructor default.
            val isOnboarding: Boolean = if (tempBundle.containsKey("isOnboarding")) tempBundle.getBoolean("isOnboarding") else false
            return SelectTeamFragmentArgs(isOnboarding)
        }
    }
}
