/*
 * Exposes a biometric flag as a StateFlow, with a setter.
 */
package home

import kotlinx.coroutines.flow.StateFlow

interface BiometricSetting {
    val biometricsEnabled: StateFlow<Boolean>
    fun setBiometricsEnabled(enabled: Boolean)
}
