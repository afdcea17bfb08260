package app.prefs

import android.content.SharedPreferences

/**
 * Hands out the SharedPreferences file of a given name.
 */
interface SharedPrefsProvider {
    fun getPreferences(name: String): SharedPreferences
}
