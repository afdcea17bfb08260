/*
 * Holds the three navigation arguments for the auth web view screen and rebuilds them from a
 * Bundle. It fails fast with IllegalArgumentException when any argument is missing.
 */
package app.content

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthWebViewFragmentArgs(
    val url: String,
    val contentOnly: Boolean,
    val pageName: String
) : NavArgs {
    companion object Factory {
        /** @suppress */
        @Suppress(
            "UNCHECKED_CAST",
            "DEPRECATION"
        )
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthWebViewFragmentArgs {
            // The class loader is set before any read so the Bundle unpacks its contents with this
            // app's classes.
            bundle.setClassLoader(AuthWebViewFragmentArgs::class.java.classLoader)
            val __url : String?
            if (bundle.containsKey("url")) {
                // A present key holding null is rejected too, since url is non-null in the data
                // class.
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __contentOnly : Boolean
            // getBoolean would return false for an absent key, so presence is checked first to
            // stop a missing value passing as false.
            if (bundle.containsKey("contentOnly")) {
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
            // Reaching here means all three keys were present and both strings were non-null.
            return AuthWebViewFragmentArgs(__url, __contentOnly, __pageName)
        }
    }
}
