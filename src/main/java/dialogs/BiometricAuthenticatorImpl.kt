/*
 * Runs a strong-biometric prompt as a suspending call that resumes with success or with a failure
 * reason. authenticate first asks BiometricManager whether strong biometrics can be used, and ends
 * early with NoBiometricsEnrolled or Unavailable when they cannot. Otherwise it builds the prompt
 * info and shows a BiometricPrompt. The prompt's callback passes each result through
 * ResumeOnResult into the suspended coroutine, and prompt errors are split into user cancellation
 * and other failures.
 */
package dialogs

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import app.prefs.RaceStateStore
import app.result.Result
import com.draravel.secondscreen.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BiometricAuthenticatorImpl(
    private val biometricManager: BiometricManager,
    private val persistentSettings: RaceStateStore
) : BiometricAuthenticator {
    override suspend fun authenticate(fragment: Fragment): Result<Unit, BiometricResult> = suspendCancellableCoroutine { continuation ->
        when (biometricManager.canAuthenticate(BIOMETRIC_STRONG)) {
            // Only SUCCESS goes on to the prompt. NONE_ENROLLED maps to its own reason, and every
            // other status, such as no hardware, maps to Unavailable.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                continuation.resume(Result.Failure(BiometricResult.NoBiometricsEnrolled))
                // Returning here keeps the prompt from being built after the continuation has
                // already been resumed.
                return@suspendCancellableCoroutine
            }
            BiometricManager.BIOMETRIC_SUCCESS -> Unit
            else -> {
                continuation.resume(Result.Failure(BiometricResult.Unavailable))
                return@suspendCancellableCoroutine
            }
        }

        // Allows strong biometrics only. Because a negative button text is set, pressing that
        // button arrives as ERROR_NEGATIVE_BUTTON and is treated as a cancel below.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(fragment.getString(R.string.screens_content_biometrics_prompt_title))
            .setSubtitle("")
            .setDescription(fragment.getString(R.string.screens_content_biometrics_prompt_description))
            .setNegativeButtonText(fragment.getString(R.string.screens_content_biometrics_prompt_negative_text))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        buildPrompt(
            fragment,
            onResult = ResumeOnResult(continuation)
        ).authenticate(promptInfo)
    }

    /**
     * Returns the BiometricPrompt with success & failure handling
     */
    private fun buildPrompt(fragment: Fragment, onResult: (Result<Unit, BiometricResult>) -> Unit): BiometricPrompt {
        return BiometricPrompt(
            fragment,
            BiometricPromptCallback(onResult)
        )
    }

    /**
     * Adapts the continuation into the plain function that BiometricPromptCallback takes.
     */
    private class ResumeOnResult(
        private val continuation: CancellableContinuation<Result<Unit, BiometricResult>>
    ) : (Result<Unit, BiometricResult>) -> Unit {
        override fun invoke(result: Result<Unit, BiometricResult>) {
            continuation.resume(result)
        }
    }

    class BiometricPromptCallback(
        private val callback: (Result<Unit, BiometricResult>) -> Unit
    ) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // The canceled, negative-button and user-cancel codes become Canceled. Any other code,
            // for example a lockout, becomes Failed with its code and message.
            val canceled = listOf(
                BiometricPrompt.ERROR_CANCELED,
                BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                BiometricPrompt.ERROR_USER_CANCELED
            ).contains(errorCode)
            callback(
                Result.Failure(
                    if (canceled) {
                        BiometricResult.Canceled
                    } else {
                        BiometricResult.Failed(errorCode, errString.toString())
                    }
                )
            )
        }

        /**
         * A rejected attempt does not end the prompt, so nothing is reported and the coroutine
         * keeps waiting.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            callback(Result.Success(Unit))
        }
    }

    sealed class BiometricResult {
        object Unavailable : BiometricResult()
        object NoBiometricsEnrolled : BiometricResult()
        object Canceled : BiometricResult()
        /**
         * The code and message are private, so callers can tell Failed values apart only by type
         * or by equality.
         */
        data class Failed(private val errorCode: Int, private val errorMessage: String) : BiometricResult()
    }
}
