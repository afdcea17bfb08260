/*
 * Keeps settings in the app's default shared preferences and exposes their changes as flows. set
 * writes under a prefixed key, and the preferences then call the change listener, which emits that
 * key into a shared flow from a background scope. Each flow from observeValues emits the current
 * value, then reads the setting again whenever its own key passes through.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ObservablePersistentSettingsImpl(
    context: Context,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): SettingsStore {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * With no replay, keys emitted while nobody collects are lost.
     */
    private val keyChanges = MutableSharedFlow<String>()
    private val scope = CoroutineScope(dispatcher)

    // Re-emits every changed preference key so observers can refresh their values
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        scope.launch {
            // A null key is dropped.
            keyChanges.emit(key ?: return@launch)
        }
    }

    init {
        // The listener is kept in a field because shared preferences hold registered listeners
        // only weakly.
        preferences.registerOnSharedPreferenceChangeListener(changeListener)
    }

    private fun fullKey(setting: Setting<*>): String {
        // FAVORITE_TEAM_ID, for example, is stored as PersistentSettingsImpl.favorite_team_id.
        return "PersistentSettingsImpl.${setting.key}"
    }

    override operator fun <T> set(setting: Setting<T>, value: T) {
        val editor = preferences.edit()

        when (setting) {
            is BooleanSetting -> editor.putBoolean(fullKey(setting), value as Boolean)
            is StringSetting -> editor.putString(fullKey(setting), value as String)
        }

        editor.apply()
    }

    override fun <T> observeValues(setting: Setting<T>): Flow<T> {
        return flow {
            emit(get(setting))
            emitAll(keyChanges.filter { it == fullKey(setting) }.map { get(setting) })
        }
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(setting: Setting<T>): T {
        // A key that was never saved returns the enum default, so FAVORITE_TEAM_ID reads as null
        // until it is set.
        return when (setting) {
            is BooleanSetting -> preferences.getBoolean(fullKey(setting), setting.defaultValue)
            is StringSetting -> preferences.getString(fullKey(setting), setting.defaultValue)
        } as T
    }

    companion object
}
