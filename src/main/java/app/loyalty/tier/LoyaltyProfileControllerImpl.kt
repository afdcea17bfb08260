/*
 * Loads the loyalty profile, returns its redeemable points as the balance, and caches each
 * successful value in pointsBalance for observers.
 */
package app.loyalty.tier

import app.result.Result
import app.result.map
import app.result.peekSuccess
import kotlinx.coroutines.flow.MutableStateFlow

class LoyaltyProfileControllerImpl(
    private val loyaltyApi: LoyaltyApi
) : LoyaltyProfileController {

    /**
     * Null until the first successful load; a failed load leaves the last value in place.
     */
    val pointsBalance = MutableStateFlow<Int?>(null)

    override suspend fun getPointsBalance(): Result<Int, Throwable> {
        return loyaltyApi.getLoyaltyProfile()
            .map { relationship -> relationship.redeemablePoints }
            .peekSuccess { pointsBalance.value = it }
    }
}
