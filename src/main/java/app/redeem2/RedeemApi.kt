/*
 * Declares async calls that submit a QrdStat and fetch one by redemption code; each reports
 * through a callback and returns a Cancellable.
 */
package app.redeem2

import app.auth2.Cancellable
import app.auth2.Result
import com.draravel.secondscreen.engine.redeemapi.model.QrdStat

interface RedeemApi {

    fun submitStat(
        stat: QrdStat,
        callback: (Result<Void>) -> Unit
    ): Cancellable

    fun fetchQrdStat(
        redemptionCode: String,
        callback: (Result<QrdStat>) -> Unit
    ): Cancellable

}
