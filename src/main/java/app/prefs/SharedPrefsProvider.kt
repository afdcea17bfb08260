package app.prefs

import android.content.SharedPreferences

/**
 * Hands out the named preference files that the settings stores keep their values in.
 */
interface SharedPrefsProvider {
    fun getPreferences(name: String): SharedPreferences
}
