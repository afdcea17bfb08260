/*
 * Contract for loading the user's current loyalty points balance.
 */
package app.loyalty.tier

import app.result.Result

interface LoyaltyProfileController {
    /**
     * Loads points balance
     */
    suspend fun getPointsBalance(): Result<Int, Throwable>
}
