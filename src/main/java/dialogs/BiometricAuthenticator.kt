/*
 * Declares a suspending biometric check that succeeds with Unit or fails with a BiometricResult
 * reason.
 */
package dialogs

import androidx.fragment.app.Fragment
import app.result.Result
import dialogs.BiometricAuthenticatorImpl.BiometricResult

interface BiometricAuthenticator {
    suspend fun authenticate(fragment: Fragment): Result<Unit, BiometricResult>
}
