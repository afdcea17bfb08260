/*
 * Rebuilds a screen's navigation arguments from a Bundle. fromBundle reads each key in turn and
 * fails fast with IllegalArgumentException when a required key is missing or a string is null.
 * isOnboarding is the only optional key, and it defaults to false.
 */
package minovel

import android.os.Bundle
import androidx.navigation.NavArgs

data class MinoVelFragmentArgs(
	val url: String,
	val contentOnly: Boolean,
	val pageName: String,
	val isOnboarding: Boolean
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): MinoVelFragmentArgs {
			// The class loader is set before any read, so unparcelling resolves this app's
			// classes.
			bundle.classLoader = MinoVelFragmentArgs::class.java.classLoader
			val __url : String?
			if (bundle.containsKey("url")) {
			  __url = bundle.getString("url")
			  if (__url == null) {
			    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
			  }
			} else {
			  throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
			}

			val __contentOnly : Boolean
			if (bundle.containsKey("contentOnly")) {
			  // If the key is present but holds a non-boolean value, getBoolean returns false
			  // instead of throwing.
			  __contentOnly = bundle.getBoolean("contentOnly")
			} else {
			  throw IllegalArgumentException("Required argument \"contentOnly\" is missing and does not have an android:defaultValue")
			}

			val __pageName : String?
			if (bundle.containsKey("pageName")) {
			  __pageName = bundle.getString("pageName")
			  if (__pageName == null) {
			    throw IllegalArgumentException("Argument \"pageName\" is marked as non-null but was passed a null value.")
			  }
			} else {
			  throw IllegalArgumentException("Required argument \"pageName\" is missing and does not have an android:defaultValue")
			}

			val __isOnboarding : Boolean
			if (bundle.containsKey("isOnboarding")) {
			  __isOnboarding = bundle.getBoolean("isOnboarding")
			} else {
			  // Leaving out isOnboarding means the screen runs in non-onboarding mode.
			  __isOnboarding = false
			}

			return MinoVelFragmentArgs(__url, __contentOnly, __pageName, __isOnboarding)
		}
	}
}
