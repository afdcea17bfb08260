/*
 * Reads the web view screen's navigation arguments from a Bundle, requiring both a non-null url
 * and a contentOnly flag.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val url: String,
    val contentOnly: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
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
            // contentOnly has no default, so the key must be present; getBoolean then reads its
            // value.
            if (bundle.containsKey("contentOnly")) {
                __contentOnly = bundle.getBoolean("contentOnly")
            } else {
                throw IllegalArgumentException("Required argument \"contentOnly\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__url, __contentOnly)
        }

    }
}
