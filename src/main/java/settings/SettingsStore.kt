/*
 * Reads, writes and observes settings, with each value typed by its setting.
 */
package settings

import kotlinx.coroutines.flow.Flow

interface SettingsStore {
    operator fun <T> set(setting: Setting<T>, value: T)
    fun <T> observeValues(setting: Setting<T>): Flow<T>
    operator fun <T> get(setting: Setting<T>): T
}
