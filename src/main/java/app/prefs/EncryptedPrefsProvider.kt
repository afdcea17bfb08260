package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's private preference files. Encryption at rest (androidx.security's
 * EncryptedSharedPreferences, which needs the Android keystore) is not on the class path here, so
 * the files are the platform's private ones.
 */
class EncryptedPrefsProvider(private val context: Context) : SharedPrefsProvider {
    override fun getPreferences(name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
