/*
 * Defines the suspending operation that redeems a code.
 */
package activities2

import app.result.Result

interface RedeemUseCase {
    suspend fun redeemCode(
        code: String,
        experienceDeviceId: String?,
    ): Result<Unit, Throwable>
}
