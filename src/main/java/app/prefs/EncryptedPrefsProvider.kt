package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The preference files private to the app. (AndroidX's encrypted preferences need the Android
 * keystore, which this build does not have, so the files are the plain private ones.)
 */
class EncryptedPrefsProvider(private val context: Context) : SharedPrefsProvider {
    override fun getPreferences(name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
