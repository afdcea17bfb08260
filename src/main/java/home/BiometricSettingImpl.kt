/*
 * Decides whether to offer biometric login. The flag starts true only when strong biometrics are
 * available and the home screen has not been seen yet. It is computed once, at construction, and
 * biometricsEnabled returns that same mutable flow.
 */
package home

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import kotlinx.coroutines.flow.MutableStateFlow
import settings.BooleanSetting
import settings.SettingsStore

class BiometricSettingImpl(
    private val biometricManager: BiometricManager,
    private val persistentSettings: SettingsStore
) : BiometricSetting {
    private val enabledFlow =
        MutableStateFlow(
            canAuthenticate()
                    && !persistentSettings.get(BooleanSetting.HAS_SEEN_HOMESCREEN)
        )

    /**
     * True only for BIOMETRIC_SUCCESS with strong authenticators; every other status gives false.
     */
    private fun canAuthenticate() =
        biometricManager
            .canAuthenticate(BIOMETRIC_STRONG) == BIOMETRIC_SUCCESS

    override fun setBiometricsEnabled(enabled: Boolean) {
        persistentSettings.set(BooleanSetting.BIOMETRICS_ENABLED, enabled)
        biometricsEnabled.value = false
    }

    override val biometricsEnabled: MutableStateFlow<Boolean>
        get() = enabledFlow
}
