/*
 * Declares typed settings keys, each with a storage key and a default, and a store that writes,
 * reads and observes them by setting.
 */
package app.prefs

import com.draravel.secondscreen.engine.authapi.SignInResponse
import kotlinx.coroutines.flow.Flow

interface PersistentSettings {
    sealed interface Setting<T> {
        val key: String
        val default: T
    }

    object AuthTokensSetting : Setting<SignInResponse?> {
        override val key: String = "auth_tokens"
        /**
         * Read falls back to this null when no tokens have been stored.
         */
        override val default: Nothing? = null
    }

    fun <T> write(setting: Setting<T>, value: T)

    fun <T> read(setting: Setting<T>): T

    fun <T> observe(setting: Setting<T>): Flow<T>
}
