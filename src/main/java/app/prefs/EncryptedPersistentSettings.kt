/*
 * Keeps settings in a SharedPreferences file obtained from the provider and stores auth tokens as
 * Moshi JSON strings. A change listener registered in init forwards each changed key into a shared
 * flow, emitting from a scope on the given dispatcher. observe emits the current value, then reads
 * the setting again each time its prefixed key passes through that flow. write and read must agree
 * on the prefix from fullKey for observe to see updates.
 */
package app.prefs

import android.content.SharedPreferences
import com.draravel.secondscreen.engine.authapi.SignInResponse
import com.squareup.moshi.Moshi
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

class EncryptedPersistentSettings(
    sharedPreferencesProvider: SharedPrefsProvider,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PersistentSettings {
    companion object

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, so an
     * unreferenced lambda could be collected and stop firing.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener(this::onPreferenceChanged)
    private val prefs = sharedPreferencesProvider.getPreferences("encrypted_persistent_settings")
    /**
     * With no replay or buffer, emit suspends until collectors take the key, and changes made
     * before a collector subscribes are lost. That is why observe reads first.
     */
    private val changes = MutableSharedFlow<String>()
    private val scope = CoroutineScope(dispatcher)

    init {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    private fun onPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The listener is called synchronously, so the suspending emit runs in its own coroutine
        // instead.
        scope.launch { changes.emit(key!!) }
    }

    /**
     * For example, "auth_tokens" is stored as "eps_auth_tokens".
     */
    private fun fullKey(setting: PersistentSettings.Setting<*>): String = "eps_${setting.key}"

    override fun <T> read(setting: PersistentSettings.Setting<T>): T {
        return when (setting) {
            PersistentSettings.AuthTokensSetting -> {
                // The default is null, so a missing key skips the parse and falls through to
                // return null.
                prefs.getString(fullKey(setting), setting.default as String?)?.let {
                    return Moshi.Builder().build().adapter(SignInResponse::class.java).nullSafe()
                        .fromJson(it) as T
                }
                null as T
            }
        }
    }

    override fun <T> observe(setting: PersistentSettings.Setting<T>): Flow<T> = flow {
        emit(read(setting))
        // Keys from the listener are raw preference names, so they are compared with the prefixed
        // key, not with setting.key.
        emitAll(changes.filter { it == fullKey(setting) }.map { read(setting) })
    }

    override fun <T> write(setting: PersistentSettings.Setting<T>, value: T) {
        val edit = prefs.edit()
        when (setting) {
            PersistentSettings.AuthTokensSetting -> {
                val json = Moshi.Builder().build().let { moshi ->
                    (value as SignInResponse?)?.let {
                        moshi.adapter(SignInResponse::class.java).toJson(it)
                    }
                }
                // A null value produces a null json string, and putString with null removes the
                // key.
                edit.putString(fullKey(setting), json)
            }
        }
        // apply updates memory at once and writes to disk in the background, and the change
        // listener fires for the edited key.
        edit.apply()
    }
}
